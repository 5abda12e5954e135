/*
 * Shows one account of a YhmAccountDetailsView: its status, backend and busy state, and a button
 * for each action the view's flags allow. Every action, back included, goes to onAction as its
 * YhmAccountDetailsMessage.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmAccountDetailsMessage
import dev.valviren.youhavemail.YhmAccountDetailsView
import dev.valviren.youhavemail.YhmBusyState
import dev.valviren.youhavemail.app.ScreenshotMode
import dev.valviren.youhavemail.app.accountStateString
import dev.valviren.youhavemail.components.ActionButton
import dev.valviren.youhavemail.components.AsyncScreen

/**
 * Renders from view alone and keeps no state of its own; every button only reports its message to
 * onAction.
 */
@Composable
fun AccountDetailsScreen(
    view: YhmAccountDetailsView,
    onAction: (YhmAccountDetailsMessage) -> Unit,
) {
    // Keyed on onAction, so BackHandler and the top bar get the same lambda until onAction
    // changes.
    val onBackClicked = remember(onAction) { { onAction(YhmAccountDetailsMessage.BACK) } }
    // System back takes the same path as the Back button and goes to onAction.
    BackHandler(enabled = true, onBack = onBackClicked)
    AsyncScreen(
        stringResource(R.string.account_title),
        onBackClicked,
        ScreenshotMode.redact(view.email),
        isLoading = { view.busyState != YhmBusyState.NONE },
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(R.string.status, view.accountState.accountStateString()),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(text = view.backend, style = MaterialTheme.typography.bodyMedium)
            // Logging out is the only busy state that also gets its own line of text.
            if (view.busyState == YhmBusyState.LOGGING_OUT) {
                Text(text = stringResource(R.string.logging_out))
            }
            // A logged-out account shows Login instead of Logout. Logout appears only when the
            // backend supports it.
            if (view.isLoggedOut) {
                ActionButton(stringResource(R.string.login)) { onAction(YhmAccountDetailsMessage.LOGIN) }
            } else if (view.hasLogoutSupport) {
                ActionButton(stringResource(R.string.logout)) { onAction(YhmAccountDetailsMessage.LOGOUT) }
            }
            if (view.hasProxySupport) {
                ActionButton(stringResource(R.string.proxy_settings)) {
                    onAction(YhmAccountDetailsMessage.PROXY_SETTINGS)
                }
            }
            if (view.hasBackendPreferences) {
                ActionButton(stringResource(R.string.backend_settings)) {
                    onAction(YhmAccountDetailsMessage.BACKEND_SETTINGS)
                }
            }
            // Delete is always shown, whatever the flags say.
            ActionButton(stringResource(R.string.delete_account)) { onAction(YhmAccountDetailsMessage.DELETE) }
        }
    }
}
