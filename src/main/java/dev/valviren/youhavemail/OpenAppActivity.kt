/*
 * Turns a notification tap into opening the mail app for a backend. newIntent builds a
 * PendingIntent aimed at this activity, with action NotificationClicked and the email, backend,
 * app package and optional URL as extras. onCreate reads those extras back and dismisses that
 * email's group notification. It then tries the package's launcher intent, falls back to viewing
 * the URL, or shows a toast. The activity shows no screen of its own.
 */
package dev.valviren.youhavemail

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import dev.valviren.youhavemail.app.NOTIFICATION_STATE
import dev.valviren.youhavemail.app.getAppNameForBackend
import dev.valviren.youhavemail.app.getUrlForBackend
import dev.valviren.youhavemail.app.newRequestCode

class OpenAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent.action
        if (action != null) {
            // Calling finish first still lets the launches below run from this context, and the
            // activity closes behind whatever it opens.
            finish()
            if (action == "NotificationClicked") {
                // newIntent sets these three extras on every path that returns an intent; if one
                // is missing, !! throws here, outside the try below.
                val backend = intent.getStringExtra("Backend")!!
                val email = intent.getStringExtra("Email")!!
                val appName = intent.getStringExtra("AppName")!!
                val appUrl = intent.getStringExtra("AppUrl")
                Log.d("activity", "Receive click request for '$email' backend='$backend'")

                try {
                    NOTIFICATION_STATE.dismissGroupNotification(this, email, true)
                    Log.d("activity", "Attempting to launch $appName")
                    // This is null when the package is not installed or has no launcher activity,
                    // which sends control to one of the two fallbacks.
                    val mailAppIntent = packageManager.getLaunchIntentForPackage(appName)
                    if (mailAppIntent != null) {
                        mailAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mailAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mailAppIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        mailAppIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(mailAppIntent)
                    } else if (appUrl != null) {
                        Log.e("activity", "Could not find package $appName, but URI is set '$appUrl'")
                        // Hands the URL to whatever app handles ACTION_VIEW for it, using the same
                        // task flags as the package launch.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(intent)
                    } else {
                        Log.e("activity", "Could not find package $appName")
                        Toast.makeText(this, "Could not find package $appName", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    Log.e("activity", "Failed to launch $appName for backend $backend: $e")
                    yhmLogError("Failed to launch $appName for backend $backend: $e")
                    Toast.makeText(
                        this,
                        "Failed to launch $appName for backed $backend",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }

    }

    companion object {
        /**
         * Returns null when getAppNameForBackend has no app for the backend, so the caller gets no
         * click action even if a URL exists.
         */
        fun newIntent(context: Context, email: String, backend: String): PendingIntent? {
            val appName = getAppNameForBackend(backend)
            val appUrl = getUrlForBackend(backend)
            if (appName != null) {
                val intent = Intent(context, OpenAppActivity::class.java)
                intent.action = "NotificationClicked"
                intent.putExtra("Email", email)
                intent.putExtra("Backend", backend)
                intent.putExtra("AppName", appName)
                if (appUrl != null) {
                    intent.putExtra("AppUrl", appUrl)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // A fresh request code on each call keeps intents for different emails apart,
                // since FLAG_UPDATE_CURRENT would otherwise overwrite an earlier intent's extras.
                return PendingIntent.getActivity(
                    context,
                    newRequestCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                Log.d("notification", "No app found for backed '$backend'. No notification action")
                return null
            }
        }
    }
}
