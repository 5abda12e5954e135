/*
 * Holds ready-made composable lambdas as values of nested singleton objects, so screens pass the
 * same content instances into Text, Button and layout slots. Most labels are read from string
 * resources when composed. The "Exit" and "Error" labels are literal strings. exitButton composes
 * exitButtonContent from the same object as its label.
 */
package dev.valviren.youhavemail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.system.exitProcess

object ComposableSingletons {

    // Shared composable content used by the MainActivity screens and dialogs.
    object MainActivityKt {
        val permissionTitle: @Composable
        () -> Unit = {
            Text(text = stringResource(id = R.string.notification_permission))
        }

        val permissionRefusedText: @Composable
        () -> Unit = {
            Text(text = stringResource(id = R.string.notification_permission_text2))
        }

        /**
         * The RowScope receiver lets this value fill a Button content slot directly, which a plain
         * () -> Unit value cannot do.
         */
        val okTextButtonContent: @Composable
        RowScope.() -> Unit = {
            Text(text = stringResource(id = R.string.ok))
        }

        val permissionTextButtonContent: @Composable
        RowScope.() -> Unit = {
            Text(text = stringResource(id = R.string.notification_permission))
        }

        /**
         * Shows the same text as okTextButtonContent but is a separate value, so either one can be
         * swapped without affecting the other.
         */
        val okTextButtonContent2: @Composable
        RowScope.() -> Unit = {
            Text(text = stringResource(id = R.string.ok))
        }

        val cancelTextButtonContent: @Composable
        RowScope.() -> Unit = {
            Text(text = stringResource(id = R.string.cancel))
        }

        /**
         * Same resource as permissionTitle.
         */
        val permissionRefusedTitle: @Composable
        () -> Unit = {
            Text(text = stringResource(id = R.string.notification_permission))
        }

        val permissionText: @Composable
        () -> Unit = {
            Text(text = stringResource(id = R.string.notification_permission_text))
        }

        val exitButtonContent: @Composable
        RowScope.() -> Unit = {
            Text(text = "Exit")
        }

        /**
         * exitProcess(0) ends the whole process with status 0 rather than finishing an activity,
         * so nothing after the click runs.
         */
        val exitButton: @Composable
        () -> Unit = {
            Button(
                onClick = { exitProcess(0) },
                modifier = Modifier.wrapContentWidth(),
                content = exitButtonContent,
            )
        }

        val errorText: @Composable
        () -> Unit = {
            Text(
                text = "Error",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
        }

        /**
         * The Column's Alignment.Start has no visible effect on the message, because fillMaxWidth
         * makes the Text span the row and TextAlign.Center centers it.
         */
        val serviceUninitializedColumn: @Composable
        () -> Unit = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.service_uninitialized),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
