/*
 * Builds a Material 3 Scaffold whose top bar has a text Back button, the title and a smaller
 * subtitle line. The body is a full-size Box, so the indicator can be centred above the content.
 */
package dev.valviren.youhavemail.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A screen with a top bar (back action, title and subtitle) around content, which gets the
 * Scaffold's inner padding. While isLoading() is true a progress indicator is drawn over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AsyncScreen(
    title: String,
    onBackClicked: () -> Unit,
    subtitle: String,
    isLoading: () -> Boolean,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(topBar = {
        TopAppBar(title = {
            Column {
                Text(title)
                // An empty subtitle draws no second line, leaving the title alone.
                if (subtitle.isNotEmpty()) {
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
        }, navigationIcon = {
            TextButton(onClick = onBackClicked) {
                Text("Back")
            }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        ))
    }) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Box adds no padding, so the content must apply the Scaffold padding it receives.
            content(it)
            // Drawn after the content, so the indicator sits on top while the content stays drawn
            // beneath it.
            if (isLoading()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
