/*
 * Renders a YhmSettingsView: the poll intervals as a list of choices, with the selected one
 * marked, and the screenshot-mode switch. Choosing an interval goes to onIntervalSelected; the
 * switch is kept by ScreenshotMode on the Android side only.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmSettingsView
import dev.valviren.youhavemail.app.ScreenshotMode
import dev.valviren.youhavemail.components.AsyncScreen

@Composable
fun SettingsScreen(
    view: YhmSettingsView,
    onBackClicked: () -> Unit,
    onIntervalSelected: (ULong) -> Unit,
) {
    BackHandler(enabled = true, onBack = onBackClicked)
    // Read here because ScreenshotMode.set needs a context, and the switch callback runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    AsyncScreen(stringResource(R.string.settings), onBackClicked, "", isLoading = { false }) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            Text(text = stringResource(R.string.poll_interval), style = MaterialTheme.typography.titleMedium)
            Text(text = stringResource(R.string.poll_interval_desc), style = MaterialTheme.typography.bodyMedium)
            // selectedInterval is the index of the chosen entry of intervals.
            view.intervals.forEachIndexed { index, interval ->
                val selected = index.toUInt() == view.selectedInterval
                // selectable on the whole row makes it one tap target with selected semantics;
                // onIntervalSelected receives the interval value, not its index. For intervals
                // [30, 60, 3600] with selectedInterval 2, the "1 hour" row is the one marked.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(selected = selected, onClick = { onIntervalSelected(interval) }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick = null leaves the RadioButton as a drawing of the state, so taps are
                    // handled only by the row.
                    RadioButton(selected = selected, onClick = null)
                    Text(text = intervalText(interval), modifier = Modifier.padding(10.dp))
                }
            }
            Spacer(Modifier.height(20.dp))
            // ScreenshotMode.set receives the context captured above together with the new switch
            // value.
            SwitchRow(
                stringResource(R.string.screenshot_mode),
                stringResource(R.string.screenshot_mode_desc),
                ScreenshotMode.isEnabled(),
            ) { ScreenshotMode.set(context, it) }
        }
    }
}

/**
 * An interval in seconds, in the largest whole unit: "30 seconds", "1 minute", "1 hour".
 */
@Composable
private fun intervalText(seconds: ULong): String {
    // Hours are tried first, then minutes, then seconds; a unit is used only when it divides the
    // value exactly. 7200 gives 2 hours, 5400 gives 90 minutes, 90 gives 90 seconds, and 0 fails
    // both >= checks and gives 0 seconds.
    val (count, one, many) = when {
        seconds >= 3600u && seconds % 3600u == 0uL -> Triple(seconds / 3600u, R.string.hour, R.string.hours)
        seconds >= 60u && seconds % 60u == 0uL -> Triple(seconds / 60u, R.string.minute, R.string.minutes)
        else -> Triple(seconds, R.string.second, R.string.seconds)
    }
    // The singular string is used only when the count is exactly 1; the number is joined on by
    // concatenation rather than through a plurals resource.
    return "$count " + stringResource(if (count == 1uL) one else many)
}

/**
 * A title and description on the left, a switch on the right.
 */
@Composable
internal fun SwitchRow(
    title: String,
    description: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The text column takes weight 1, so it fills the width the switch leaves and long text wraps
    // instead of pushing the switch off the row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(text = description, style = MaterialTheme.typography.bodyMedium)
        }
        // enabled = false greys out the switch and blocks taps; checked still shows the value
        // passed in.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
