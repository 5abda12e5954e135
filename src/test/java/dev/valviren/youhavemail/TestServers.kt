/*
 * Shared test setup: a GreenMail IMAPS + SMTP server on 127.0.0.1 (dynamic ports), the data file of
 * the Proton stand-in (system property yhm.proton.data), a fresh Yhm store, and waits for views and
 * updates of a YhmApp. Classes using GreenMail under Robolectric need conscryptMode=OFF.
 */
package dev.valviren.youhavemail

import com.icegreen.greenmail.store.StoredMessage
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import java.nio.file.Files

object TestServers {
    const val PASSWORD = "secret"

    /** Starts GreenMail with IMAPS and SMTP on loopback and the user [email] / [PASSWORD]; stop() it after. */
    fun startMail(email: String = "user@imap.test"): GreenMail = GreenMail(
        arrayOf(ServerSetup.PROTOCOL_IMAPS, ServerSetup.PROTOCOL_SMTP)
            .map { ServerSetup(0, "127.0.0.1", it).dynamicPort() }.toTypedArray()
    ).apply {
        start()
        setUser(email, email, PASSWORD)
    }

    /** Sends a text mail through the server's SMTP and waits until it is delivered. */
    fun send(mail: GreenMail, to: String, from: String, subject: String) {
        val count = mail.receivedMessages.size
        GreenMailUtil.sendTextEmail(to, from, subject, "body", ServerSetup(mail.smtp.port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
        check(mail.waitForIncomingEmail(5000, count + 1))
    }

    /** Writes the Proton stand-in's data file (format in the README) and points yhm.proton.data at it. */
    fun protonData(json: String): File = File(tempDir(), "proton.json").apply {
        writeText(json)
        System.setProperty("yhm.proton.data", path)
    }

    /** One Proton user [email] / [PASSWORD] with an optional 2FA code, HV token, and messages. */
    fun protonUser(email: String, totp: String? = null, hvToken: String? = null, messages: String = ""): String =
        """{"email":"$email","password":"$PASSWORD"""" + (totp?.let { ""","totp":"$it"""" } ?: "") +
            (hvToken?.let { ""","hvToken":"$it"""" } ?: "") +
            ""","addresses":[{"email":"$email","displayName":"Me"}],"messages":[$messages]}"""

    /** The messages of the server folder [name] of [email]. */
    fun serverFolder(mail: GreenMail, email: String, name: String = "INBOX"): List<StoredMessage> =
        mail.managers.imapHostManager.getFolder(mail.userManager.getUser(email), name)?.messages ?: emptyList()

    fun tempDir(): File = Files.createTempDirectory("yhm").toFile()

    /** A Yhm with its store and log in [dir]. */
    fun openYhm(dir: File = tempDir(), key: String = "key"): Yhm = Yhm(File(dir, "yhm.db").path, key, dir.path)

    /** Adds an account through a YhmApp as the screens do: Proton (a data-file user without 2FA/HV) or IMAP on [mail]. */
    fun addAccount(yhm: Yhm, email: String, mail: GreenMail? = null) {
        val (app, updates) = newYhmApp(yhm)
        app.update(YhmMessage.Init)
        send(app, YhmScreenMessage.Main(YhmMainMessage.NewAccount))
        if (mail == null) {
            send(app, YhmScreenMessage.Backends(YhmBackendsMessage.Select("Proton Mail")))
            send(app, YhmScreenMessage.Proxy(YhmProxyMessage.Submit))
            awaitView<YhmAppView.UserCredentials>(app)
            send(app, YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.SetEmail(email)))
            send(app, YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.SetPassword(PASSWORD)))
            send(app, YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.Submit))
        } else {
            send(app, YhmScreenMessage.Backends(YhmBackendsMessage.Select("IMAP")))
            for (m in listOf(YhmImapCredentialsMessage.SetEmail(email), YhmImapCredentialsMessage.SetPassword(PASSWORD),
                YhmImapCredentialsMessage.SetHost("127.0.0.1"), YhmImapCredentialsMessage.SetPort(mail.imaps.port.toUShort()),
                YhmImapCredentialsMessage.SetAllowSelfSigned(true), YhmImapCredentialsMessage.Submit)) {
                send(app, YhmScreenMessage.ImapCredentialsMessage(m))
            }
        }
        awaitView<YhmAppView.Main>(app) { v -> v.v1.accounts.any { it.email == email } }
        app.close()
        updates.close()
    }

    fun send(app: YhmApp, m: YhmScreenMessage) = app.update(YhmMessage.Screen(m))

    /** Waits (10 s at most) until the app shows a view of type [T] for which [ok] holds, and returns it. */
    inline fun <reified T : YhmAppView> awaitView(app: YhmApp, ok: (T) -> Boolean = { true }): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            val view = app.view()
            if (view is T && ok(view)) return view
            if (System.currentTimeMillis() > end) throw AssertionError("view never came, last: $view")
            Thread.sleep(20)
        }
    }

    /** Skips updates until the next YhmUpdate.Error (10 s at most) and returns its text. */
    fun awaitError(updates: YhmAppUpdates): String = runBlocking {
        withTimeout(10_000) {
            var update = updates.nextAsync()
            while (update !is YhmUpdate.Error) update = updates.nextAsync() ?: throw AssertionError("updates ended")
            update.v1
        }
    }
}
