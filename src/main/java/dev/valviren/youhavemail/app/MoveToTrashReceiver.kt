/*
 * Handles the move-to-trash notification action. All the work happens in ActionReceiver, and this
 * class only supplies its log label and toast strings. newIntent builds an intent aimed at this
 * receiver, with the extras filled and an action like MoveToTrash-7-<current millis>.
 */
package dev.valviren.youhavemail.app

import android.content.Context
import android.content.Intent

import dev.valviren.youhavemail.R

class MoveToTrashReceiver : ActionReceiver(
    "MoveToTrash", R.string.msg_trash_success, R.string.msg_trash_fail
) {
    companion object {
        fun newIntent(
            context: Context,
            notificationID: Int,
            email: String,
            backend: String,
            action: String
        ): Intent {
            val i = fillIntentArgs(
                Intent(context, MoveToTrashReceiver::class.java),
                notificationID,
                email,
                backend,
                action
            )
            // Unique action string so every intent stays distinct.
            i.action = "MoveToTrash-${notificationID}-${System.currentTimeMillis()}"
            return i
        }
    }
}
