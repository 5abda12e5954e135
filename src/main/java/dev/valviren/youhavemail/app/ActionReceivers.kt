/*
 * Carries a mail action from a notification to the server and reports the outcome. Subclasses pass
 * a log label and two string resource IDs, and build their intents with fillIntentArgs. onReceive
 * reads the same extras back and drops the broadcast with a log line if the notification ID, email
 * or action is missing. Otherwise it dismisses the notification, calls executeAction in the
 * background and toasts the result.
 */
package dev.valviren.youhavemail.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dev.valviren.youhavemail.YhmException
import kotlin.concurrent.thread

private const val TAG: String = "Receivers"
private const val NotificationIDKey: String = "NotificationID"

/**
 * successFmt and errorFmt are string resource IDs, each formatted with the email as its only
 * argument for the toast.
 */
abstract class ActionReceiver(
    private val logTag: String,
    private val successFmt: Int,
    private val errorFmt: Int
) : BroadcastReceiver() {
    companion object {
        private const val EmailKey: String = "Email"
        private const val BackendKey: String = "Backend"
        private const val ActionKey: String = "Action"

        /**
         * Writes the extras under the keys onReceive reads and returns the same intent, so the
         * caller can still set its action afterwards.
         */
        fun fillIntentArgs(
            intent: Intent,
            notificationID: Int,
            email: String,
            backend: String,
            action: String
        ): Intent {
            return intent
                .apply {
                    putExtra(EmailKey, email)
                    putExtra(BackendKey, backend)
                    putExtra(ActionKey, action)
                    putExtra(NotificationIDKey, notificationID)
                }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields -1, so an absent ID and any negative ID both fail the check
        // below.
        val notificationID = intent.getIntExtra(NotificationIDKey, -1)
        if (notificationID < 0) {
            Log.e(TAG, "$logTag NotificationID not set or valid")
            return
        }

        val email = intent.getStringExtra(EmailKey)
        if (email == null) {
            Log.e(TAG, "$logTag Missing email")
            return
        }

        val action = intent.getStringExtra(ActionKey)
        if (action == null) {
            Log.e(TAG, "$logTag Missing action")
            return
        }

        // The notification is cancelled before the action runs, so it goes away even when the
        // action later fails.
        NotificationManagerCompat.from(context).cancel(notificationID)

        Log.d(TAG, "$logTag Applying action")

        // The action talks to the server, so it runs off the main thread and the toast is shown back
        // on it. Only YhmException becomes an error toast; any other exception escapes the thread.
        val pendingResult = goAsync()
        thread {
            val message = try {
                executeAction(context, email, action)
                context.getString(successFmt, email)
            } catch (e: YhmException) {
                Log.e(TAG, "$logTag Failed to apply action: $e")
                context.getString(errorFmt, email)
            }

            // finish is called only after the toast is posted, which keeps the broadcast alive
            // until then.
            ContextCompat.getMainExecutor(context).execute {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                pendingResult.finish()
            }
        }
    }

}
