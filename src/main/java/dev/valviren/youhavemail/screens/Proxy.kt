/*
 * Shows an editable proxy configuration: a switch turns the proxy on or off, and while it is on, a
 * protocol picker, host and port fields and credential fields appear. Each input keeps its own
 * local Compose state, seeded once from the YhmProxyView. Every edit is pushed out through the
 * matching callback rather than written back into the view. The chosen protocol doubles as the
 * on/off flag: it is reported as null when the proxy is switched off. Applying and leaving the
 * screen are left entirely to the caller's handlers.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.Protocol
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmProxyView
import dev.valviren.youhavemail.components.ActionButton
import dev.valviren.youhavemail.components.AsyncScreen
import dev.valviren.youhavemail.components.PasswordField

/**
 * Apart from view.testing, which is read on demand, and view.isLogin, which is read on each
 * recomposition, the view only supplies initial values. After the first composition, the caller
 * sees the user's input only through the on*Updated callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProxyScreen(
    view: YhmProxyView,
    onBackClicked: () -> Unit,
    applyButtonText: String,
    onApplyClicked: () -> Unit,
    onProtocolUpdated: (Protocol?) -> Unit,
    onHostUpdated: (String) -> Unit,
    onPortUpdated: (String) -> Unit,
    onUserUpdated: (String) -> Unit,
    onPasswordUpdated: (String) -> Unit
) {
    // Back is always intercepted, so the system back gesture runs the same onBackClicked handler
    // that is also handed to AsyncScreen.
    BackHandler(true) {
        onBackClicked()
    }
    // Proxy use is inferred from the initial protocol: any non-null protocol starts the switch on.
    // The flag survives configuration changes because it is saved.
    val useProxy = rememberSaveable {
        mutableStateOf(view.protocol != null)
    }
    val protocols = listOf(Protocol.HTTP, Protocol.SOCKS5)
    // Index into protocols of the currently selected protocol
    var protocolIndex by remember {
        // A null or HTTP protocol maps to index 0 (HTTP), and any other protocol maps to index 1
        // (SOCKS5). This uses plain remember, so the index is rebuilt from view.protocol whenever
        // this composition is recreated.
        mutableStateOf(if (view.protocol != null && view.protocol != Protocol.HTTP) 1 else 0)
    }
    var protocolExpanded by remember { mutableStateOf(false) }
    // TextFieldValue.Saver keeps the text together with its selection, so the cursor position also
    // survives recreation. The port is shown in its toString form, so a port of 993 starts as the
    // text "993".
    val hostFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.host)) }
    val portFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.port.toString())) }
    val userFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.user)) }
    // The password value is held with remember only and is not written to saved instance state,
    // unlike the fields above.
    val passwordFieldValue = remember { mutableStateOf(TextFieldValue(view.password)) }
    val subtitle = stringResource(R.string.apply_proxy)
    val screenTitle = stringResource(R.string.proxy_settings)
    // view.testing is passed as a lambda, so AsyncScreen reads the current value each time it
    // calls it rather than a copy taken at this point.
    AsyncScreen(screenTitle, onBackClicked, subtitle, { view.testing }, { paddingValues ->
        val padding = 20.dp
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The explanatory heading appears only when the view reports a login flow.
            if (view.isLogin) {
                Text(
                    text = stringResource(R.string.proxy_info),
                    style = MaterialTheme.typography.titleMedium
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.use_proxy),
                    style = MaterialTheme.typography.titleMedium
                )
                // The spacer takes most of the row width, which pushes the switch toward the far
                // edge.
                Spacer(Modifier.fillMaxWidth(0.9f))
                // Turning the switch on reports the protocol already selected in the dropdown, so
                // it is HTTP unless the user picked another. Turning it off reports null, which is
                // how the caller learns the proxy is disabled.
                Switch(
                    useProxy.value,
                    onCheckedChange = {
                        useProxy.value = it
                        onProtocolUpdated(if (it) protocols[protocolIndex] else null)
                    }
                )
            }

            // The protocol, host, port and credential fields are only composed while the switch is
            // on. Turning the switch off removes them from the screen but keeps their saved values
            // for when it is turned back on.
            if (useProxy.value) {
                ExposedDropdownMenuBox(
                    expanded = protocolExpanded,
                    onExpandedChange = { protocolExpanded = !protocolExpanded },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The field is read-only and only displays protocols[protocolIndex], so the
                    // protocol actually changes through the menu items below.
                    TextField(
                        value = protocols[protocolIndex].toString(),
                        onValueChange = {
                            onProtocolUpdated(if (it == Protocol.HTTP.toString()) Protocol.HTTP else Protocol.SOCKS5)
                        },
                        enabled = useProxy.value,
                        readOnly = true,
                        label = { Text("Protocol") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = protocolExpanded) },
                        singleLine = true,
                        modifier = Modifier
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                            .fillMaxWidth(),
                        colors = ExposedDropdownMenuDefaults.textFieldColors(),
                    )
                    DropdownMenu(
                        expanded = protocolExpanded,
                        onDismissRequest = { protocolExpanded = false },
                        modifier = Modifier.exposedDropdownSize()
                    ) {
                        // Picking an item closes the menu, stores its index and reports the
                        // protocol. For example, choosing the second entry sets protocolIndex to 1
                        // and sends Protocol.SOCKS5.
                        protocols.forEachIndexed { index, protocol ->
                            DropdownMenuItem(
                                text = { Text(protocol.toString()) },
                                onClick = {
                                    protocolExpanded = false
                                    protocolIndex = index
                                    onProtocolUpdated(protocols[index])
                                }
                            )
                        }
                    }
                }

                Spacer(Modifier.height(padding))

                TextField(
                    value = hostFieldValue.value,
                    onValueChange = {
                        hostFieldValue.value = it
                        onHostUpdated(it.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = useProxy.value,
                    label = { Text("Host") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Next
                    )
                )

                Spacer(Modifier.height(padding))

                // The port is forwarded as raw text on every keystroke. The number keyboard only
                // suggests digits, so converting the text to a port number is left to
                // onPortUpdated.
                TextField(
                    value = portFieldValue.value,
                    onValueChange = {
                        portFieldValue.value = it
                        onPortUpdated(it.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = useProxy.value,
                    label = { Text("Port") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                )

                Spacer(Modifier.height(padding))

                // This heading row separates the optional credentials from the connection fields.
                // It has no switch of its own.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.proxy_auth),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.fillMaxWidth(0.9f))
                }

                // Unlike the host and port fields, this one sets no enabled flag. It is only shown
                // while the proxy is on anyway.
                TextField(
                    value = userFieldValue.value,
                    onValueChange = {
                        userFieldValue.value = it
                        onUserUpdated(it.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("User") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Next
                    )
                )

                Spacer(Modifier.height(padding))

                // PasswordField receives the state holder itself, so it updates passwordFieldValue
                // directly. This screen only forwards the resulting text.
                PasswordField(
                    stringResource(R.string.proxy_user_password),
                    passwordFieldValue,
                    {},
                    {
                        // Only the plain text leaves the screen; the selection part of the
                        // TextFieldValue stays local.
                        onPasswordUpdated(it.text)
                    }
                )
            }

            Spacer(Modifier.height(padding))

            // The apply button sits outside the proxy block, so it is shown and usable whether or
            // not the proxy is enabled.
            ActionButton(applyButtonText, onApplyClicked)
        }
    })
}
