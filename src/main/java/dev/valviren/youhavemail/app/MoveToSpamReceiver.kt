/*
 * Handles the move-to-spam notification action. ActionReceiver does the work, and this class only
 * supplies its log label and toast strings. newIntent targets this receiver, fills the extras and
 * sets an action such as MoveToSpam-7-<current millis>.
 */
package dev.valviren.youhavemail.app

import android.content.Context
import android.content.Intent

import dev.valviren.youhavemail.R

class MoveToSpamReceiver : ActionReceiver(
    "MoveToSpam", R.string.msg_spam_success, R.string.msg_spam_fail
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
                Intent(context, MoveToSpamReceiver::class.java),
                notificationID,
                email,
                backend,
                action
            )
            // Unique action string so every intent stays distinct.
            i.action = "MoveToSpam-${notificationID}-${System.currentTimeMillis()}"
            return i
        }
    }
}
