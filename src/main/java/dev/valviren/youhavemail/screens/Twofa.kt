/*
 * Asks for the two-factor code of a YhmTwofaView. Each edit of the code goes to onCodeUpdated;
 * the submit button or the keyboard's Done action passes the code shown to onSubmitClicked.
 */
package dev.valviren.youhavemail.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmTwofaView
import dev.valviren.youhavemail.components.ActionButton
import dev.valviren.youhavemail.components.AsyncScreen

/**
 * The code is kept in two places: the local saved state that the field draws, and the core, which
 * is told through onCodeUpdated on every edit; view.code only seeds the field.
 */
@Composable
fun TwofaScreen(
    view: YhmTwofaView,
    onBackClicked: () -> Unit,
    onCodeUpdated: (String) -> Unit,
    onSubmitClicked: (String) -> Unit,
) {
    BackHandler(enabled = true, onBack = onBackClicked)
    // Seeded from view.code once; later changes to view.code do not replace what is shown.
    val code = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(view.code)) }
    // view.submitting drives both the loading state and the choice of message below.
    AsyncScreen(stringResource(R.string.totp_title), onBackClicked, "", isLoading = { view.submitting }) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(20.dp)
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(if (view.submitting) R.string.submitting_totp else R.string.totp_request))
            // The field is driven by the local state, not by view.code, so each keystroke shows at
            // once, and the core is updated after it.
            TextField(
                value = code.value,
                onValueChange = {
                    code.value = it
                    onCodeUpdated(it.text)
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmitClicked(code.value.text) }),
            )
            // The button and the Done action both read code.value when they fire, so both send the
            // text on screen rather than view.code.
            ActionButton(stringResource(R.string.submit)) { onSubmitClicked(code.value.text) }
        }
    }
}
