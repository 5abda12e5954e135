/*
 * Lists the backends of a YhmBackendsView, each with its name and description; clicking one
 * passes its name to onBackendSelected.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmBackendsView
import dev.valviren.youhavemail.components.AsyncScreen

/**
 * Draws view.backends in list order on every recomposition and keeps no state of its own; the only
 * ways out are onBackClicked and onBackendSelected.
 */
@Composable
fun BackendsScreen(
    view: YhmBackendsView,
    onBackClicked: () -> Unit,
    onBackendSelected: (String) -> Unit,
) {
    // The system back gesture calls onBackClicked, the same callback that is also handed to
    // AsyncScreen.
    BackHandler(enabled = true, onBack = onBackClicked)
    // The list is read straight from view, so nothing is pending and the loading lambda always
    // answers false.
    AsyncScreen(
        stringResource(R.string.add_account_title),
        onBackClicked,
        stringResource(R.string.backend_title),
        isLoading = { false },
    ) {
        // it is the padding AsyncScreen passes into this content lambda; it becomes the list's
        // outer padding, and contentPadding adds 10 dp inside the scrolling area.
        LazyColumn(modifier = Modifier.padding(it), contentPadding = PaddingValues(10.dp)) {
            // Items have no key, so they are tracked by position; because clickable comes before
            // padding, the whole padded row takes the tap, not only its text.
            items(view.backends) { backend ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onBackendSelected(backend.name) }
                        .padding(10.dp),
                ) {
                    Text(
                        text = backend.name,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(text = backend.description, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
