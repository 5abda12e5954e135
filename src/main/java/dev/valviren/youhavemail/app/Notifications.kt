/*
 * Posts Android notifications for poll events, and gives the package name and web address used to
 * open a backend's mail. onEvents creates both channels, then handles its events in list order.
 * Each new email gets one notification, plus a group summary per account. Status events replace
 * the account's single status notification, and account resets cancel the account's group. The Yhm
 * hands out and keeps the notification ids, and the dismiss paths tell it which ids are gone.
 */
package dev.valviren.youhavemail.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dev.valviren.youhavemail.Event
import dev.valviren.youhavemail.OpenAppActivity
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.Yhm
import java.util.concurrent.atomic.AtomicInteger

/**
 * Channel ids. A new id makes a new channel on the device, and the channel under the old id stays
 * in the system settings.
 */
private const val MailChannel: String = "NewMail"
private const val StatusChannel: String = "Status"
/**
 * Compared exactly with the backend string; only this backend gets an app and a web address.
 */
private const val ProtonBackend: String = "Proton Mail"

/**
 * Starts at 0, so the first code is 1. Distinct codes stop a new PendingIntent from reusing an
 * earlier one whose intent differs only in extras.
 */
private val requestCodes = AtomicInteger()

/** A request code that no earlier call returned. */
fun newRequestCode(): Int = requestCodes.incrementAndGet()

/** Package name of the backend's mail app, null when it has none. */
fun getAppNameForBackend(backend: String): String? =
    if (backend == ProtonBackend) "ch.protonmail.android" else null

/** Web address of the backend's mail, null when it has none. */
fun getUrlForBackend(backend: String): String? =
    if (backend == ProtonBackend) "https://mail.proton.me" else null

/**
 * Turns poll events into notifications: one per new email, grouped per account under a summary,
 * and one status notification per account. Ids come from the Yhm.
 */
object NOTIFICATION_STATE {
    fun onEvents(context: Context, yhm: Yhm, events: List<Event>) {
        val nm = NotificationManagerCompat.from(context)
        // Creating channels that already exist only refreshes their names, so this can run on each
        // batch.
        nm.createNotificationChannelsCompat(listOf(
            NotificationChannelCompat.Builder(MailChannel, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.alert_new_message)).build(),
            NotificationChannelCompat.Builder(StatusChannel, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.status_no_colon)).build()
        ))
        // Order matters: an AccountReset after an Email in the same batch cancels that email's
        // notifications.
        for (event in events) {
            when (event) {
                is Event.Email -> onEmail(context, nm, yhm, event)
                is Event.LoggedOut -> status(context, nm, yhm, event.v1, context.getString(R.string.status_logged_out))
                is Event.Offline -> status(context, nm, yhm, event.v1, context.getString(R.string.observer_alert))
                is Event.Error -> status(context, nm, yhm, event.v1, context.getString(R.string.alert_error, event.v2))
                is Event.AccountReset -> dismissGroup(nm, yhm, event.v1, true)
            }
        }
    }

    /**
     * Cancels the account's email notifications and their summary; with forget, the Yhm forgets
     * their ids too.
     */
    fun dismissGroupNotification(context: Context, email: String, forget: Boolean) {
        dismissGroup(NotificationManagerCompat.from(context), YhmInstance.get(context).yhm, email, forget)
    }

    private fun dismissGroup(nm: NotificationManagerCompat, yhm: Yhm, email: String, forget: Boolean) {
        // The group key is the account's email, as set in onEmail. This matches both the emails
        // and their summary, but not status notifications, which have no group.
        for (n in nm.activeNotifications) {
            if (n.notification.group == email) {
                nm.cancel(n.id)
                if (forget) {
                    // Only with forget is the Yhm told of each cancelled id.
                    yhm.androidDismissNotifcation(n.id)
                }
            }
        }
    }

    private fun onEmail(context: Context, nm: NotificationManagerCompat, yhm: Yhm, event: Event.Email) {
        // Ids the event lists as dismissed are cancelled and reported to the Yhm first, even when
        // no new email came.
        for (id in yhm.androidGetNotificationIds(event.dissmisedIds)) {
            nm.cancel(id)
            yhm.androidDismissNotifcation(id)
        }
        // With no new email, no summary is posted or refreshed.
        if (event.emails.isEmpty()) {
            return
        }
        for (mail in event.emails) {
            // The Yhm gives the id for this account and message.
            val id = yhm.androidNextMailNotificationId(event.email, mail.messageId)
            val builder = NotificationCompat.Builder(context, MailChannel)
                .setSmallIcon(R.drawable.ic_stat_alert)
                .setContentTitle(mail.sender)
                .setContentText(mail.subject)
                .setGroup(event.email)
                .setAutoCancel(true)
                .setContentIntent(OpenAppActivity.newIntent(context, event.email, event.backend))
            // An action is added only when the backend supplied an action string for it. Each
            // broadcast gets a fresh request code.
            fun action(action: String?, title: Int, newIntent: (Context, Int, String, String, String) -> Intent) {
                if (action != null) {
                    val intent = newIntent(context, id, event.email, event.backend, action)
                    builder.addAction(0, context.getString(title),
                        PendingIntent.getBroadcast(context, newRequestCode(), intent, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            action(mail.markAsReadAction, R.string.action_mark_read, MarkReadReceiver::newIntent)
            action(mail.moveToArchiveAction, R.string.action_archive, MoveToArchiveReceiver::newIntent)
            action(mail.moveToSpamAction, R.string.action_spam, MoveToSpamReceiver::newIntent)
            action(mail.moveToTrashAction, R.string.action_trash, MoveToTrashReceiver::newIntent)
            nm.notify(id, builder.build())
        }
        val summary = NotificationCompat.Builder(context, MailChannel)
            .setSmallIcon(R.drawable.ic_stat_alert)
            .setContentTitle(context.getString(R.string.alert_new_message))
            .setContentText(event.email)
            .setGroup(event.email)
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setContentIntent(OpenAppActivity.newIntent(context, event.email, event.backend))
        // Posted last under the account's fixed groupId, so a new summary replaces the old one.
        nm.notify(yhm.androidGetOrCreateNotificationIds(event.email).groupId, summary.build())
    }

    private fun status(context: Context, nm: NotificationManagerCompat, yhm: Yhm, email: String, text: String) {
        val builder = NotificationCompat.Builder(context, StatusChannel)
            .setSmallIcon(R.drawable.ic_stat_err)
            .setContentTitle(email)
            .setContentText(text)
        // The statusId is fixed per account, so a newer status replaces the older one.
        nm.notify(yhm.androidGetOrCreateNotificationIds(email).statusId, builder.build())
    }
}
