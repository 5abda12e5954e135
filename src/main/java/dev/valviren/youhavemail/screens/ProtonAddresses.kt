/*
 * The Proton backend settings of a YhmProtonAddressesView: while Loaded, the address filtering
 * switch and one switch per address, which only counts while filtering is on.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmProtonAddressesView
import dev.valviren.youhavemail.app.ScreenshotMode
import dev.valviren.youhavemail.components.AsyncScreen

/**
 * Only renders view and forwards switch changes; no local state is kept, so a switch shows a new
 * position only once a new view arrives carrying the changed value.
 */
@Composable
fun ProtonAddressesScreen(
    view: YhmProtonAddressesView,
    onBackClicked: () -> Unit,
    onFilteringChanged: (Boolean) -> Unit,
    onAddressToggled: (String, Boolean) -> Unit,
) {
    BackHandler(enabled = true, onBack = onBackClicked)
    // Computed from the view of the latest recomposition and captured by the isLoading lambda.
    val loading = view is YhmProtonAddressesView.Loading
    AsyncScreen(stringResource(R.string.backend_settings), onBackClicked, "", isLoading = { loading }) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Loading shows only a text; the switches exist only in Loaded.
            when (view) {
                YhmProtonAddressesView.Loading -> Text(text = stringResource(R.string.proton_address_loading))
                is YhmProtonAddressesView.Loaded -> {
                    // Its checked value is view.enabled, the same value that enables or disables
                    // every address switch below.
                    SwitchRow(
                        stringResource(R.string.proton_address_filtering),
                        stringResource(R.string.proton_address_filtering_enabled),
                        view.enabled,
                        onCheckedChange = onFilteringChanged,
                    )
                    Text(text = stringResource(R.string.proton_address_desc), style = MaterialTheme.typography.bodyMedium)
                    // Addresses appear in view order; the row shows
                    // ScreenshotMode.redact(address.email), but onAddressToggled still receives
                    // the unredacted email.
                    view.addresses.forEach { address ->
                        SwitchRow(address.displayName, ScreenshotMode.redact(address.email), address.enabled, view.enabled) {
                            onAddressToggled(address.email, it)
                        }
                    }
                }
            }
        }
    }
}
