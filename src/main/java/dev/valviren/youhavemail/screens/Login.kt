/*
 * Renders the login form for an account whose credentials come from a YhmUserCredentialsView. The
 * view seeds both fields once; afterwards each field keeps its own Compose state and echoes every
 * edit through onEmailUpdated or onPasswordUpdated. Submitting, from the password field's Done
 * action or the button, passes the current texts to onLoginClicked, while the view's submitting
 * flag drives AsyncScreen's loading state.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmUserCredentialsView
import dev.valviren.youhavemail.components.ActionButton
import dev.valviren.youhavemail.components.AsyncScreen
import dev.valviren.youhavemail.components.PasswordField

@Composable
fun Login(
    view: YhmUserCredentialsView,
    onBackClicked: () -> Unit,
    onLoginClicked: (String, String) -> Unit,
    onEmailUpdated: (String) -> Unit,
    onPasswordUpdated: (String) -> Unit,
) {
    // System back presses and the screen's own back action both go to onBackClicked.
    BackHandler(enabled = true, onBack = onBackClicked)

    // TextFieldValue.Saver keeps text and selection across activity recreation; view.email is used
    // only when nothing was saved.
    val emailVal: MutableState<TextFieldValue> =
        rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.email)) }
    // Plain remember, so after recreation the password is taken again from view.password rather
    // than restored.
    val passwordVal = remember { mutableStateOf(TextFieldValue(view.password)) }

    // Recomputed on each recomposition, so the subtitle tracks the email as it is typed.
    val subtitle = stringResource(R.string.login_to_account, emailVal.value.text)
    val title = stringResource(R.string.login)

    // view.submitting is read whenever AsyncScreen calls the lambda, not captured once here.
    AsyncScreen(title, onBackClicked, subtitle, isLoading = { view.submitting }) {
        // Both fields are read when the action runs, so it sends the latest texts even though
        // passwordVal is not a key.
        val loginAction = remember(onLoginClicked, emailVal) {
            {
                onLoginClicked(emailVal.value.text, passwordVal.value.text)
            }
        }

        Column(
            modifier =
            Modifier
                .padding(it)
                .padding(20.dp)
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The EmailAddress content type lets autofill offer stored addresses here.
            TextField(
                value = emailVal.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentType = ContentType.EmailAddress },
                label = { Text("Email") },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                onValueChange = {
                    onEmailUpdated(it.text)
                    emailVal.value = it
                },
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(20.dp))
            PasswordField(
                placeholderText = "Password",
                value = passwordVal,
                onDone = loginAction,
            ) {
                passwordVal.value = it
                onPasswordUpdated(it.text)
            }
            Spacer(modifier = Modifier.height(20.dp))
            ActionButton(
                text = stringResource(R.string.login),
                action = loginAction,
            )
        }
    }
}
