package dev.valviren.youhavemail.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A hidden text field with a Show/Hide word. Each edit is stored in value before it is passed to
 * onValueChange, so callers that only read the text still see the field change. The keyboard's
 * Done action runs onDone.
 */
@Composable
fun PasswordField(
    placeholderText: String,
    value: MutableState<TextFieldValue>,
    onDone: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
) {
    var visible by remember { mutableStateOf(false) }
    TextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onValueChange(it)
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(placeholderText) },
        singleLine = true,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        trailingIcon = {
            TextButton(onClick = { visible = !visible }) {
                Text(if (visible) "Hide" else "Show")
            }
        },
    )
}
