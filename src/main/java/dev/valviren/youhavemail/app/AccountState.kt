/*
 * Maps each YhmAccountState case to a string resource inside Compose. The when is an expression
 * over every case, so a new state case will not compile until it is mapped here.
 */
package dev.valviren.youhavemail.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmAccountState

/**
 * The status word shown for an account in its current state.
 */
@Composable
fun YhmAccountState.accountStateString(): String = stringResource(
    when (this) {
        is YhmAccountState.Polled -> R.string.status_online
        is YhmAccountState.Offline -> R.string.status_offline
        is YhmAccountState.Error -> R.string.status_error
        // LoggedOut and Pending are matched as single objects, not by type.
        YhmAccountState.LoggedOut -> R.string.status_logged_out
        YhmAccountState.Pending -> R.string.connecting_to_service
    }
)
