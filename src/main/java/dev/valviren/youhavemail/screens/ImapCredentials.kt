/*
 * Renders the IMAP account form of a YhmImapCredentialsView. The view seeds the fields once; the
 * connect button passes email, password, host, port text and the self-signed flag to
 * onConnectClicked. While the view is Connecting only a progress message is shown.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmImapCredentialsView
import dev.valviren.youhavemail.components.ActionButton
import dev.valviren.youhavemail.components.AsyncScreen
import dev.valviren.youhavemail.components.PasswordField

/**
 * Picks one of two layouts from view alone; the form's edits stay inside ImapForm and reach the
 * caller only through onConnectClicked.
 */
@Composable
fun ImapCredentialsScreen(
    view: YhmImapCredentialsView,
    onBackClicked: () -> Unit,
    onConnectClicked: (String, String, String, String, Boolean) -> Unit,
) {
    BackHandler(enabled = true, onBack = onBackClicked)
    val title = stringResource(R.string.imap_settings)
    // isLoading is true exactly while view is Connecting, the same case in which the form below is
    // replaced by a message.
    AsyncScreen(title, onBackClicked, "", isLoading = { view is YhmImapCredentialsView.Connecting }) {
        // Shared by both branches: AsyncScreen's padding first, then a 20 dp margin, then filling
        // the space that is left.
        val modifier = Modifier
            .padding(it)
            .padding(20.dp)
            .fillMaxSize()
        when (view) {
            // Arrangement.Bottom puts the message at the bottom of the area, centred across its
            // width.
            YhmImapCredentialsView.Connecting -> Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.imap_connecting))
            }

            is YhmImapCredentialsView.Default -> ImapForm(view, modifier, onConnectClicked)
        }
    }
}

/**
 * Each field is seeded from view only on first composition, so later changes to view.email and the
 * rest do not overwrite what the user typed while this composable stays in the tree.
 */
@Composable
private fun ImapForm(
    view: YhmImapCredentialsView.Default,
    modifier: Modifier,
    onConnectClicked: (String, String, String, String, Boolean) -> Unit,
) {
    // TextFieldValue.Saver keeps both text and selection across activity recreation.
    val email = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.email)) }
    // Not saveable, so the password is not written into saved instance state.
    val password = remember { mutableStateOf(TextFieldValue(view.password)) }
    val host = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.host)) }
    // The port is held as text, so 993 is shown as "993"; it is passed on unparsed, and whatever
    // is typed reaches onConnectClicked as is.
    val port = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.port.toString())) }
    val allowSelfSigned = rememberSaveable { mutableStateOf(view.allowSelfSigned) }
    // One lambda is shared by the password field and the button; it reads the states when it is
    // called, so both send the latest values in the callback's order: email, password, host, port,
    // self-signed.
    val connect = {
        onConnectClicked(email.value.text, password.value.text, host.value.text, port.value.text, allowSelfSigned.value)
    }
    // verticalScroll together with imePadding lets the lower fields and the button be scrolled
    // into view above the soft keyboard.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // An account being edited keeps its address.
        FormField(stringResource(R.string.imap_email), email, KeyboardType.Email, enabled = !view.isAccountEdit)
        // PasswordField is handed connect, the same submit path as the button below.
        PasswordField(stringResource(R.string.imap_password), password, connect) {}
        FormField(stringResource(R.string.imap_host), host, KeyboardType.Uri)
        // KeyboardType.Number only picks the keyboard layout; it does not stop other characters
        // from being entered.
        FormField(stringResource(R.string.imap_port), port, KeyboardType.Number)
        // The switch writes straight into allowSelfSigned; nothing is sent until connect runs.
        SwitchRow(
            stringResource(R.string.imap_self_signed),
            stringResource(R.string.imap_ssl_only),
            allowSelfSigned.value,
        ) { allowSelfSigned.value = it }
        ActionButton(stringResource(R.string.imap_connect), connect)
    }
}

/**
 * Every field is single-line and shows the Next action; no keyboardActions are set, so Next does
 * its default focus move.
 */
@Composable
private fun FormField(label: String, value: MutableState<TextFieldValue>, type: KeyboardType, enabled: Boolean = true) {
    TextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = type, imeAction = ImeAction.Next),
    )
}
