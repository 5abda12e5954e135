/*
 * Handles the mark-as-read notification action. ActionReceiver does all the work, and this class
 * only supplies its log label and toast strings. newIntent fills the extras and sets an action
 * such as MarkRead-7-<current millis> for notification 7.
 */
package dev.valviren.youhavemail.app

import android.content.Context
import android.content.Intent

import dev.valviren.youhavemail.R

class MarkReadReceiver : ActionReceiver(
    "MarkRead", R.string.msg_mark_read_success, R.string.msg_mark_read_fail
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
                Intent(context, MarkReadReceiver::class.java),
                notificationID,
                email,
                backend,
                action
            )
            // Unique action string so every intent stays distinct.
            i.action = "MarkRead-${notificationID}-${System.currentTimeMillis()}"
            return i
        }
    }
}
