/*
 * Draws the app's main screen. It has a top bar with poll and settings actions, a floating button
 * for adding an account, and a body built from view.accounts: either a centred empty-state message
 * or a scrolling list of account rows. Most actions go back to the caller through the callbacks,
 * but the add-account button also sends a NewAccount message through app.update. The poll button
 * and its refresh coroutine share one remembered boolean that disables the button while a refresh
 * runs.
 */
package dev.valviren.youhavemail.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmAccount
import dev.valviren.youhavemail.YhmMainMessage
import dev.valviren.youhavemail.YhmMainView
import dev.valviren.youhavemail.YhmMessage
import dev.valviren.youhavemail.YhmScreenMessage
import dev.valviren.youhavemail.app.App
import dev.valviren.youhavemail.app.Poller
import dev.valviren.youhavemail.app.ScreenshotMode
import dev.valviren.youhavemail.app.accountStateString

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Main passes all of its arguments unchanged to AccountList and adds nothing else.
 */
@Composable
fun Main(
    app: App,
    view: YhmMainView,
    requestPermissions: () -> Unit,
    onSettingsClicked: () -> Unit,
    onPollClicked: () -> Unit,
) {
    AccountList(
        app = app,
        view = view,
        requestPermissions = requestPermissions,
        onSettingsClicked = onSettingsClicked,
        onPollClicked = onPollClicked,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountList(
    app: App,
    view: YhmMainView,
    requestPermissions: () -> Unit,
    onSettingsClicked: () -> Unit,
    onPollClicked: () -> Unit,
) {
    // True means the poll button is enabled; remember keeps the flag across recompositions, so the
    // button stays disabled while the screen redraws.
    val pollEnabled = remember { mutableStateOf(true) }
    // The scope belongs to this composable, so a refresh coroutine launched here is cancelled if
    // AccountList leaves the composition.
    val scope = rememberCoroutineScope()
    // The floating button calls requestPermissions before it sends the NewAccount message, and
    // both happen on the same click.
    Scaffold(topBar = {
        TopAppBar(title = {}, actions = {
            Button(
                enabled = pollEnabled.value,
                onClick = {
                    onPollClicked()
                    // The launched coroutine is responsible for re-enabling the button
                    pollEnabled.value = false
                    scope.launch {
                        // The state object itself is passed rather than its current value, so the
                        // coroutine can change the same flag the button reads; on each click the
                        // caller's poll callback runs first, then the button is disabled, then the
                        // coroutine starts.
                        refreshAccounts(pollEnabled)
                    }

                },
                colors = ButtonDefaults.outlinedButtonColors()
            ) {
                Text("Poll")
            }
            Spacer(Modifier.size(10.dp))
            Button(
                onClick = onSettingsClicked,
                colors = ButtonDefaults.outlinedButtonColors()
            ) {
                Text(stringResource(R.string.settings))
            }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        ))
    }, floatingActionButton = {
        FloatingActionButton(onClick = {
            requestPermissions()
            app.update(YhmMessage.Screen(YhmScreenMessage.Main(YhmMainMessage.NewAccount)))
        }) {
            Text("Add")
        }
    }, floatingActionButtonPosition = FabPosition.End) {
        // padding(it) applies the Scaffold's inner padding so the body is not drawn under the top
        // bar.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            verticalArrangement = if (view.accounts.isEmpty()) {
                // With no accounts, the single message is centred vertically; the next alignment
                // centres it horizontally as well.
                Arrangement.Center
            } else {
                // With accounts, the list starts at the top edge instead.
                Arrangement.Top
            },
            horizontalAlignment = if (view.accounts.isEmpty()) {
                Alignment.CenterHorizontally
            } else {
                Alignment.Start
            }) {
            if (view.accounts.isEmpty()) {
                Text(text = stringResource(R.string.no_accounts))
            } else {
                // The 10dp content padding sits inside the scrolling area, so the first and last
                // rows are not flush with its edges.
                LazyColumn(
                    contentPadding = PaddingValues(
                        horizontal = 10.dp,
                        vertical = 10.dp
                    )
                ) {
                    // The index is ignored; remember(app) keeps the callback built by
                    // accountSelected, so every row reuses the same lambda until app changes.
                    itemsIndexed(view.accounts) { _, account ->
                        ActiveAccount(account, onClicked = remember(app) { accountSelected(app) })
                    }
                }
            }
        }
    }

}

/**
 * Draws one account as a row: a letter avatar on the left, then the address and its status.
 */
@Composable
fun ActiveAccount(account: YhmAccount, onClicked: (String) -> Unit) {
    // The whole row is the touch target, and it reports the raw account.email to onClicked.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .clickable { onClicked(account.email) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The fixed 60dp box with the primary colour forms the avatar tile behind the letter.
        Column(
            modifier = Modifier
                .size(60.dp)
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = MaterialTheme.shapes.large
                ), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The avatar letter is taken from the unredacted email, and the email must be
            // non-empty for first() to succeed; Locale.ROOT keeps the casing independent of the
            // device locale, so "ivan@…" shows "I" even under a Turkish locale.
            Text(
                text = account.email.first().toString().uppercase(Locale.ROOT),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Only this text passes the address through ScreenshotMode.redact before it is shown.
            Text(
                text = ScreenshotMode.redact(account.email),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The status line fills the R.string.status format with the text from
            // accountStateString for the account's current state.
            Text(
                text = stringResource(R.string.status, account.state.accountStateString()),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The row callback of AccountList: opens the clicked account.
 */
fun accountSelected(app: App): (String) -> Unit = { email ->
    app.update(YhmMessage.Screen(YhmScreenMessage.Main(YhmMainMessage.OpenAccount(email))))
}

/**
 * Waits until the poll that the poll button started is over, then re-enables the button.
 */
suspend fun refreshAccounts(pollEnabled: MutableState<Boolean>) {
    Poller.awaitIdle()
    pollEnabled.value = true
}
