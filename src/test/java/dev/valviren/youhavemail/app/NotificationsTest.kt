/*
 * Drives the app's notification path end to end under Robolectric. An account is added through
 * TestServers, either GreenMail IMAP or a Proton data-file user. Then the Poller runs, and the
 * test reads what NotificationManager shows. It checks the mail and summary notifications, the
 * server effect and toasts of their actions, cancellation once mail is read elsewhere, the
 * logged-out status, and where a tap leads. Each test uses the shared Yhm from YhmInstance, and
 * the GreenMail server it starts is kept in mail so that stop() ends it after the test.
 */
package dev.valviren.youhavemail.app

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.icegreen.greenmail.util.GreenMail
import dev.valviren.youhavemail.OpenAppActivity
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.TestServers
import jakarta.mail.Flags
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)
    private val email = "user@imap.test"
    /**
     * Set by imapMail; it stays null in the Proton test, where stop() then has nothing to do.
     */
    private var mail: GreenMail? = null

    @After
    fun stop() {
        mail?.stop()
    }

    private fun yhm() = YhmInstance.get(context).yhm

    /** An IMAP account on a fresh server holding one new message from bob, polled once. */
    private fun imapMail(): GreenMail {
        val mail = TestServers.startMail(email).also { this.mail = it }
        TestServers.addAccount(yhm(), email, mail)
        TestServers.send(mail, email, "bob@mail.test", "Hello")
        return mail
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Starts a poll and blocks until the Poller is idle, so the notifications are in place when
     * the next line reads them.
     */
    private fun pollNow() {
        Poller.pollNow(context)
        runBlocking { Poller.awaitIdle() }
    }

    /** The posted email notifications (not the summaries) by id. */
    private fun mails(): Map<Int, Notification> = manager.activeNotifications
        .filter { it.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0 && it.notification.group != null }
        .associate { it.id to it.notification }

    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()

    @Test
    fun startBroadcastPollsAndPostsNewMailWithActions() {
        imapMail()
        // setPackage makes the broadcast explicit. Idling the main looper delivers it, and
        // awaitIdle then waits for the poll it starts.
        context.sendBroadcast(Intent(START_INTENT).setPackage(context.packageName))
        idle()
        runBlocking { Poller.awaitIdle() }

        val n = mails().values.single()
        assertEquals("bob@mail.test", n.text(Notification.EXTRA_TITLE))
        assertEquals("Hello", n.text(Notification.EXTRA_TEXT))
        assertEquals(email, n.group)
        assertEquals(
            listOf(R.string.action_mark_read, R.string.action_archive, R.string.action_spam, R.string.action_trash)
                .map { context.getString(it) },
            n.actions.map { it.title.toString() }
        )
        // IMAP has no mail app: tapping does nothing.
        assertNull(n.contentIntent)
        // The summary's id comes from androidGetOrCreateNotificationIds for the account, and the
        // summary shares the mail notification's group.
        val summary = manager.activeNotifications.single { it.id == yhm().androidGetOrCreateNotificationIds(email).groupId }
        assertEquals(email, summary.notification.group)
        assertTrue(summary.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0)
    }

    @Test
    fun actionsApplyOnTheServerCancelAndToast() {
        val mail = imapMail()
        pollNow()
        val (id, n) = mails().entries.single()

        // Action 0 is mark-read, in the order checked in the first test.
        n.actions[0].actionIntent.send()
        assertEquals(context.getString(R.string.msg_mark_read_success, email), awaitToast(1))
        assertTrue(TestServers.serverFolder(mail, email).single().flags.contains(Flags.Flag.SEEN))
        assertTrue(id !in mails())

        // With the server silent the tap leaves the main thread free; when it hangs up, the failure toast.
        val port = mail.imaps.port
        mail.stop()
        // With GreenMail stopped, a bare socket on the same port accepts the connection but never
        // answers, so the trash action (index 3) hangs. The toast count staying at 1 after idle()
        // shows the main thread was not blocked. Closing the accepted socket then makes the action
        // fail.
        ServerSocket(port, 1, InetAddress.getByName("127.0.0.1")).use { silent ->
            n.actions[3].actionIntent.send()
            idle()
            assertEquals(1, ShadowToast.shownToastCount())
            silent.accept().close()
        }
        assertEquals(context.getString(R.string.msg_trash_fail, email), awaitToast(2))
    }

    /** Idles the main looper until toast number [count] is shown (10 s at most), and returns its text. */
    private fun awaitToast(count: Int): String {
        val end = System.currentTimeMillis() + 10_000
        // Toasts are shown through the main looper, so it is idled on each round. On timeout the
        // latest toast's text is returned anyway, and the caller's assertion fails on it.
        while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun mailReadElsewhereIsCancelledAtTheNextPoll() {
        val mail = imapMail()
        pollNow()
        val id = mails().keys.single()

        val message = TestServers.serverFolder(mail, email).single()
        // The flag is set straight in GreenMail's store, as another client reading the mail would
        // leave it.
        message.setFlag(Flags.Flag.SEEN, true)
        pollNow()
        assertTrue(id !in mails())
        // Its id is forgotten too.
        assertEquals(emptyList<Int>(), yhm().androidGetNotificationIds(listOf("$email/${message.uid}")))
    }

    @Test
    fun refusedLoginPostsLoggedOutStatus() {
        val mail = imapMail()
        // The server password changes under the account, so the next poll's login is refused.
        mail.userManager.getUser(email).password = "changed"
        pollNow()

        val status = manager.activeNotifications.single { it.id == yhm().androidGetOrCreateNotificationIds(email).statusId }
        assertEquals(email, status.notification.text(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.status_logged_out), status.notification.text(Notification.EXTRA_TEXT))
        assertTrue(mails().isEmpty())
    }

    @Test
    fun tapOnProtonMailOpensTheAppWhenInstalledElseItsUrl() {
        val proton = "p@proton.test"
        val msg = { id: String -> """{"id":"$id","to":"$proton","sender":"Bob","subject":"Hi","unread":true,"folder":"inbox"}""" }
        TestServers.protonData("""{"users":[${TestServers.protonUser(proton, messages = msg("m1") + "," + msg("m2"))}]}""")
        TestServers.addAccount(yhm(), proton)
        pollNow()
        val (first, second) = mails().values.toList()

        fun tap(n: Notification): Intent {
            // The content intent starts OpenAppActivity, which Robolectric only records. Building
            // the activity with that intent runs its create(), and the activity it starts in turn
            // is returned.
            n.contentIntent.send()
            val open = shadowOf(context).nextStartedActivity
            Robolectric.buildActivity(OpenAppActivity::class.java, open).create()
            return shadowOf(context).nextStartedActivity
        }

        // No Proton app is known to the package manager yet, so the tap opens the backend's URL.
        val web = tap(first)
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals(getUrlForBackend("Proton Mail"), web.dataString)
        // The tap dismisses the account's whole group, summary included.
        assertTrue(manager.activeNotifications.none { it.notification.group == proton })

        val pm = shadowOf(context.packageManager)
        val app = ComponentName(getAppNameForBackend("Proton Mail")!!, "Main")
        // A launcher activity in the package named by getAppNameForBackend makes the app count as
        // installed, so the second tap starts that component.
        pm.addActivityIfNotPresent(app)
        pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertEquals(app, tap(second).component)
    }
}
