/*
 * Checks that the mark-read receiver, which the manifest registers, ignores a broadcast that lacks
 * either the notification id or the email extra. After both broadcasts are delivered, no toast has
 * been shown.
 */
package dev.valviren.youhavemail.app

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActionReceiverTest {
    @Test
    fun broadcastWithoutNotificationIdOrEmailShowsNoToast() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val full = MarkReadReceiver.newIntent(context, 7, "a@example.test", "IMAP", "read:1")
        // The manifest registers the receiver, so an explicit broadcast reaches it.
        assertEquals(1, context.packageManager.queryBroadcastReceivers(full, 0).size)
        context.sendBroadcast(Intent(full).apply { removeExtra("NotificationID") })
        context.sendBroadcast(Intent(full).apply { removeExtra("Email") })
        // Broadcasts are delivered on the main looper, so it is idled before the toast check.
        // Without this, the assertion would pass before the receiver had run at all.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }
}
