/*
 * The launcher activity. It opens the app (App), starts the background polling through
 * StartReceiver, and draws the app's current view with one screen per YhmAppView variant; each
 * screen's callbacks go back to the app as YhmMessage.Screen messages. If the app cannot be
 * opened, the error screen from ComposableSingletons is shown instead.
 */
package dev.valviren.youhavemail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.app.App
import dev.valviren.youhavemail.app.Poller
import dev.valviren.youhavemail.app.START_INTENT
import dev.valviren.youhavemail.app.ScreenshotMode
import dev.valviren.youhavemail.app.StartReceiver
import dev.valviren.youhavemail.screens.AccountDetailsScreen
import dev.valviren.youhavemail.screens.BackendsScreen
import dev.valviren.youhavemail.screens.ImapCredentialsScreen
import dev.valviren.youhavemail.screens.Login
import dev.valviren.youhavemail.screens.Main
import dev.valviren.youhavemail.screens.ProtonAddressesScreen
import dev.valviren.youhavemail.screens.ProtonHvScreen
import dev.valviren.youhavemail.screens.ProxyScreen
import dev.valviren.youhavemail.screens.SettingsScreen
import dev.valviren.youhavemail.screens.TwofaScreen

/**
 * Keeps the App it built in onCreate for its whole life and closes it in onDestroy; when
 * construction fails, it keeps null and shows only the error screen, sending no messages and no
 * broadcast.
 */
class MainActivity : ComponentActivity() {
    /**
     * Null when App's constructor threw YhmException; it is set once in onCreate and read only by
     * onDestroy.
     */
    private var app: App? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenshotMode.load(this)
        // Only YhmException is caught here; any other exception from App's constructor escapes
        // onCreate.
        val app = try {
            App(this)
        } catch (e: YhmException) {
            null
        }
        // The field exists for onDestroy; the content lambda captures the local val, which also
        // lets the null checks below smart cast it.
        this.app = app
        if (app != null) {
            // Each onCreate builds a new App and sends it Init, so a recreated activity starts its
            // app from Init again.
            app.update(YhmMessage.Init)
            // setClass makes the broadcast explicit, so it is delivered only to StartReceiver; it
            // is sent on every onCreate where App was built.
            sendBroadcast(Intent(START_INTENT).setClass(this, StartReceiver::class.java))
        }
        setContent {
            MaterialTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    // The branch is fixed when the content is set, so a null app is never retried
                    // in this activity instance.
                    if (app == null) ErrorScreen() else AppScreen(app)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when construction failed, since there is then nothing to close.
        app?.close()
    }

    @Composable
    private fun ErrorScreen() {
        // Lays out the three pieces from ComposableSingletons top to bottom and centered, 20dp
        // apart and 20dp from the edges.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ComposableSingletons.MainActivityKt.errorText()
            ComposableSingletons.MainActivityKt.serviceUninitializedColumn()
            ComposableSingletons.MainActivityKt.exitButton()
        }
    }

    /**
     * Takes a string resource id rather than text, and shows it for Toast.LENGTH_LONG.
     */
    private fun toast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    @Composable
    private fun AppScreen(app: App) {
        // Each value the view model emits becomes Compose state, which recomposes this function
        // and picks the matching branch of the when below.
        val view by app.viewModel.collectAsState()
        // Remembered per app, so the screens get the same lambda across recompositions; it wraps
        // every screen message in YhmMessage.Screen before passing it to App.update.
        val send = remember(app) { { message: YhmScreenMessage -> app.update(YhmMessage.Screen(message)) } }
        // 0: no dialog, 1: ask for the notification permission, 2: it was refused.
        var permissionDialog by remember { mutableIntStateOf(0) }
        // A grant changes nothing; a refusal moves to state 2, which opens the refused dialog.
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!it) permissionDialog = 2
        }
        // Sets state 1 only on Android 13 and later, where POST_NOTIFICATIONS is requested at
        // runtime, and only if it is not yet granted; on older versions, or once granted, it does
        // nothing. Main receives it as a callback.
        val requestPermissions = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionDialog = 1
            }
        }
        // The view is copied into v because a delegated property can't be smart cast; each branch
        // then passes v.v1 to its screen as that variant's data.
        when (val v = view) {
            // Empty shows a centered connecting text and offers no actions.
            YhmAppView.Empty -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) { Text(text = stringResource(R.string.connecting_to_service)) }

            is YhmAppView.Main -> Main(
                app, v.v1, requestPermissions,
                onSettingsClicked = { send(YhmScreenMessage.Main(YhmMainMessage.Settings)) },
                onPollClicked = { Poller.pollNow(this) },
            )

            is YhmAppView.Settings -> SettingsScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.Settings(YhmSettingsMessage.Cancel)) },
                onIntervalSelected = { send(YhmScreenMessage.Settings(YhmSettingsMessage.SetPollInterval(it))) },
            )

            is YhmAppView.Backends -> BackendsScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.Backends(YhmBackendsMessage.Cancel)) },
                onBackendSelected = { send(YhmScreenMessage.Backends(YhmBackendsMessage.Select(it))) },
            )

            is YhmAppView.Proxy -> {
                // Wraps each proxy message in YhmScreenMessage.Proxy. In the port callback below,
                // text that isn't a UShort, such as empty text or "70000", sends nothing at all.
                val proxy = { message: YhmProxyMessage -> send(YhmScreenMessage.Proxy(message)) }
                // The apply button shows the next string when the view is for login and the apply
                // string otherwise; clicking it sends Submit.
                ProxyScreen(
                    v.v1,
                    onBackClicked = { proxy(YhmProxyMessage.Cancel) },
                    applyButtonText = stringResource(if (v.v1.isLogin) R.string.next else R.string.apply),
                    onApplyClicked = { proxy(YhmProxyMessage.Submit) },
                    onProtocolUpdated = { proxy(YhmProxyMessage.SetProtocol(it)) },
                    onHostUpdated = { proxy(YhmProxyMessage.SetHost(it)) },
                    onPortUpdated = { port -> port.toUShortOrNull()?.let { proxy(YhmProxyMessage.SetPort(it)) } },
                    onUserUpdated = { proxy(YhmProxyMessage.SetUser(it)) },
                    onPasswordUpdated = { proxy(YhmProxyMessage.SetPassword(it)) },
                )
            }

            is YhmAppView.AccountDetails -> AccountDetailsScreen(v.v1) { send(YhmScreenMessage.AccountDetails(it)) }

            is YhmAppView.ImapCredentials -> ImapCredentialsScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.ImapCredentialsMessage(YhmImapCredentialsMessage.Cancel)) },
            ) { email, password, host, port, allowSelfSigned ->
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // An address that fails Android's EMAIL_ADDRESS pattern stops here with a
                    // toast, and none of the messages below are sent.
                    toast(R.string.invalid_email_address)
                } else {
                    // Sends every field before Submit, in list order, so Submit goes out last.
                    // listOfNotNull drops SetPort when the port text is not a UShort, for example
                    // "70000" or "abc", and Submit is then sent without any SetPort.
                    listOfNotNull(
                        YhmImapCredentialsMessage.SetEmail(email),
                        YhmImapCredentialsMessage.SetPassword(password),
                        YhmImapCredentialsMessage.SetHost(host),
                        port.toUShortOrNull()?.let { YhmImapCredentialsMessage.SetPort(it) },
                        YhmImapCredentialsMessage.SetAllowSelfSigned(allowSelfSigned),
                        YhmImapCredentialsMessage.Submit,
                    ).forEach { send(YhmScreenMessage.ImapCredentialsMessage(it)) }
                }
            }

            is YhmAppView.UserCredentials -> {
                // Wraps each credentials message in YhmScreenMessage.UserCredentials.
                val credentials = { message: YhmUserCredentialsMessage -> send(YhmScreenMessage.UserCredentials(message)) }
                Login(
                    v.v1,
                    onBackClicked = { credentials(YhmUserCredentialsMessage.Cancel) },
                    onLoginClicked = { email, password ->
                        if (email.isEmpty() || password.isEmpty()) {
                            // Only empty fields are refused; a password made of spaces is not
                            // empty and goes through.
                            toast(R.string.empty_email_or_password_info)
                        } else {
                            // Sent again right before Submit, in addition to the per-keystroke
                            // updates, so the last SetEmail and SetPassword ahead of Submit hold
                            // exactly what onLoginClicked received.
                            credentials(YhmUserCredentialsMessage.SetEmail(email))
                            credentials(YhmUserCredentialsMessage.SetPassword(password))
                            credentials(YhmUserCredentialsMessage.Submit)
                        }
                    },
                    onEmailUpdated = { credentials(YhmUserCredentialsMessage.SetEmail(it)) },
                    onPasswordUpdated = { credentials(YhmUserCredentialsMessage.SetPassword(it)) },
                )
            }

            is YhmAppView.Twofa -> TwofaScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.Twofa(YhmTwofaMessage.Cancel)) },
                onCodeUpdated = { send(YhmScreenMessage.Twofa(YhmTwofaMessage.SetCode(it))) },
                onSubmitClicked = {
                    send(YhmScreenMessage.Twofa(YhmTwofaMessage.SetCode(it)))
                    send(YhmScreenMessage.Twofa(YhmTwofaMessage.Submit))
                },
            )

            is YhmAppView.ProtonHv -> ProtonHvScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.ProtonHv(YhmProtonHvMessage.Cancel)) },
                onMessage = { send(YhmScreenMessage.ProtonHv(YhmProtonHvMessage.OnMessage(it))) },
            )

            is YhmAppView.ProtonAddresses -> ProtonAddressesScreen(
                v.v1,
                onBackClicked = { send(YhmScreenMessage.ProtonAddresses(YhmProtonAddressesMessage.Cancel)) },
                onFilteringChanged = {
                    send(YhmScreenMessage.ProtonAddresses(YhmProtonAddressesMessage.SetFilteringEnabled(it)))
                },
                onAddressToggled = { email, enabled ->
                    send(YhmScreenMessage.ProtonAddresses(YhmProtonAddressesMessage.ToggleAddress(email, enabled)))
                },
            )
        }
        // Confirming resets the state to 0 before launching the system request, so this dialog is
        // already gone when the launcher's result may set 2.
        if (permissionDialog == 1) {
            AlertDialog(
                onDismissRequest = { permissionDialog = 0 },
                title = ComposableSingletons.MainActivityKt.permissionTitle,
                text = ComposableSingletons.MainActivityKt.permissionText,
                confirmButton = {
                    TextButton(onClick = {
                        permissionDialog = 0
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }, content = ComposableSingletons.MainActivityKt.permissionTextButtonContent)
                },
                dismissButton = {
                    TextButton(
                        onClick = { permissionDialog = 0 },
                        content = ComposableSingletons.MainActivityKt.cancelTextButtonContent,
                    )
                },
            )
        } else if (permissionDialog == 2) {
            // Only tells the user about the refusal; OK or dismissing returns to state 0 without
            // making another request.
            AlertDialog(
                onDismissRequest = { permissionDialog = 0 },
                title = ComposableSingletons.MainActivityKt.permissionRefusedTitle,
                text = ComposableSingletons.MainActivityKt.permissionRefusedText,
                confirmButton = {
                    TextButton(
                        onClick = { permissionDialog = 0 },
                        content = ComposableSingletons.MainActivityKt.okTextButtonContent,
                    )
                },
            )
        }
    }
}
