/*
 * Drives the core end to end under Robolectric. Some tests call a Yhm directly (poll,
 * applyAction), while others build an app with newYhmApp, start it with Init, feed it screen
 * messages one at a time through send and wait on the views it publishes. Mail comes from a local
 * mail server started inside the test, or from a Proton data file written by protonData, which
 * tests move or rewrite to change what the service answers. start waits for Main, protonLogin
 * walks to a submitted login form, and awaitAccount waits until Main lists an address, so the
 * helpers chain from screen to screen.
 */
package dev.valviren.youhavemail

import dev.valviren.youhavemail.TestServers.PASSWORD
import dev.valviren.youhavemail.TestServers.addAccount
import dev.valviren.youhavemail.TestServers.awaitError
import dev.valviren.youhavemail.TestServers.awaitView
import dev.valviren.youhavemail.TestServers.openYhm
import dev.valviren.youhavemail.TestServers.protonData
import dev.valviren.youhavemail.TestServers.protonUser
import dev.valviren.youhavemail.TestServers.send
import dev.valviren.youhavemail.TestServers.serverFolder
import jakarta.mail.Flags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val a = "a@proton.test"
    /**
     * Builds message JSON for the Proton data; the subject is "S" plus the id, so msg("m1") has
     * subject "Sm1", which later assertions match.
     */
    private fun msg(id: String, to: String = a) = """{"id":"$id","to":"$to","sender":"Bob","subject":"S$id","unread":true,"folder":"inbox"}"""

    /**
     * The default argument opens a fresh store; passing one in lets a test add accounts before the
     * app starts. Because start waits for Main, every app test begins from the account list.
     */
    private fun start(yhm: Yhm = openYhm()): YhmAppAndUpdates = newYhmApp(yhm).also {
        it.app.update(YhmMessage.Init)
        awaitView<YhmAppView.Main>(it.app)
    }

    /**
     * Messages are sent in argument order, one send each.
     */
    private fun YhmApp.screen(vararg ms: YhmScreenMessage) = ms.forEach { send(this, it) }

    /** Main -> Backends -> Proton -> Proxy (none) -> login form with the user's credentials submitted. */
    private fun protonLogin(app: YhmApp, email: String) {
        app.screen(YhmScreenMessage.Main(YhmMainMessage.NewAccount), YhmScreenMessage.Backends(YhmBackendsMessage.Select("Proton Mail")))
        assertTrue(awaitView<YhmAppView.Proxy>(app).v1.isLogin)
        app.screen(YhmScreenMessage.Proxy(YhmProxyMessage.Submit))
        awaitView<YhmAppView.UserCredentials>(app)
        app.screen(YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.SetEmail(email)),
            YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.SetPassword(PASSWORD)),
            YhmScreenMessage.UserCredentials(YhmUserCredentialsMessage.Submit))
    }

    /**
     * Waits until a Main view lists email, so Main views that do not list it yet are skipped.
     */
    private fun awaitAccount(app: YhmApp, email: String) =
        awaitView<YhmAppView.Main>(app) { v -> v.v1.accounts.any { it.email == email } }

    @Test
    fun imapAccountPollsNewMailAndAppliesActions() {
        val email = "user@imap.test"
        val mail = TestServers.startMail(email)
        try {
            val yhm = openYhm()
            addAccount(yhm, email, mail)
            TestServers.send(mail, email, "Bob <bob@imap.test>", "Hello")
            TestServers.send(mail, email, "carol@imap.test", "Second")
            // single() fails unless the poll gives exactly one event; the two sends are expected
            // to arrive together in one Email event, in send order.
            val event = yhm.poll().single() as Event.Email
            // The sender shows as the display name when one is given, and as the bare address
            // otherwise.
            assertEquals(listOf("Bob" to "Hello", "carol@imap.test" to "Second"), event.emails.map { it.sender to it.subject })
            assertEquals("IMAP", event.backend)
            // !! fails the test if the action is missing.
            yhm.applyAction(email, event.emails[0].markAsReadAction!!)
            assertTrue(serverFolder(mail, email).first { it.mimeMessage.subject == "Hello" }.isSet(Flags.Flag.SEEN))
            yhm.applyAction(email, event.emails[1].moveToArchiveAction!!)
            assertEquals(listOf("Second"), serverFolder(mail, email, "Archive").map { it.mimeMessage.subject })
            // Both are gone from the unread inbox: dismissed, nothing new.
            val again = yhm.poll().single() as Event.Email
            // The second poll reports both earlier messageIds in dissmisedIds and no new mail; the
            // third poll returns no event at all, so a dismissal is reported only once.
            assertEquals(event.emails.map { it.messageId }.toSet(), again.dissmisedIds.toSet())
            assertTrue(again.emails.isEmpty())
            assertTrue(yhm.poll().isEmpty())
        } finally {
            mail.stop()
        }
    }

    @Test
    fun wrongImapPasswordGivesErrorAndTheFormAgain() {
        val mail = TestServers.startMail()
        try {
            val (app, updates) = start()
            app.screen(YhmScreenMessage.Main(YhmMainMessage.NewAccount), YhmScreenMessage.Backends(YhmBackendsMessage.Select("IMAP")))
            // Every other field is correct, including the server's real port, so the failure can
            // only come from the password.
            for (m in listOf(YhmImapCredentialsMessage.SetEmail("user@imap.test"), YhmImapCredentialsMessage.SetPassword("wrong"),
                YhmImapCredentialsMessage.SetHost("127.0.0.1"), YhmImapCredentialsMessage.SetPort(mail.imaps.port.toUShort()),
                YhmImapCredentialsMessage.SetAllowSelfSigned(true), YhmImapCredentialsMessage.Submit)) {
                app.screen(YhmScreenMessage.ImapCredentialsMessage(m))
            }
            awaitError(updates)
            // Waits past the Connecting view until the form is back, and checks that it still
            // holds the password that was entered.
            val form = awaitView<YhmAppView.ImapCredentials>(app) { it.v1 is YhmImapCredentialsView.Default }
            assertEquals("wrong", (form.v1 as YhmImapCredentialsView.Default).password)
        } finally {
            mail.stop()
        }
    }

    @Test
    fun protonLoginWithTwofaRefusesAWrongCode() {
        // Giving the user a totp makes the login stop at the two-factor step.
        protonData("""{"users":[${protonUser(a, totp = "123456")}]}""")
        val (app, updates) = start()
        protonLogin(app, a)
        awaitView<YhmAppView.Twofa>(app)
        app.screen(YhmScreenMessage.Twofa(YhmTwofaMessage.SetCode("000000")), YhmScreenMessage.Twofa(YhmTwofaMessage.Submit))
        awaitError(updates)
        // The second try waits until submitting is over, so the right code is not sent while the
        // first submit is still running.
        awaitView<YhmAppView.Twofa>(app) { !it.v1.submitting }
        app.screen(YhmScreenMessage.Twofa(YhmTwofaMessage.SetCode("123456")), YhmScreenMessage.Twofa(YhmTwofaMessage.Submit))
        assertEquals(YhmAccountState.Pending, awaitAccount(app, a).v1.accounts.single().state)
    }

    @Test
    fun protonLoginWithHumanVerification() {
        // The token in the message sent below matches the hvToken given here.
        protonData("""{"users":[${protonUser(a, hvToken = "tok")}]}""")
        val (app, _) = start()
        protonLogin(app, a)
        val hv = awaitView<YhmAppView.ProtonHv>(app)
        assertEquals("https://verify.proton.test/?methods=captcha", hv.v1.url)
        app.screen(YhmScreenMessage.ProtonHv(YhmProtonHvMessage.OnMessage(
            """{"type":"HUMAN_VERIFICATION_SUCCESS","payload":{"token":"tok","type":"captcha"}}""")))
        awaitAccount(app, a)
    }

    @Test
    fun addressFilterDropsMailToDisabledAddress() {
        // b is put first in the user's addresses by a string replace on the JSON from protonUser,
        // so the loaded list is expected as b, then a.
        val b = "b@proton.test"
        val user = protonUser(a, messages = "${msg("m1")},${msg("m2", b)}")
            .replace(""""addresses":[""", """"addresses":[{"email":"$b","displayName":"B"},""")
        protonData("""{"users":[$user]}""")
        val yhm = openYhm()
        addAccount(yhm, a)
        val (app, _) = start(yhm)
        // OpenAccount followed by BACKEND_SETTINGS leads to the ProtonAddresses view.
        app.screen(YhmScreenMessage.Main(YhmMainMessage.OpenAccount(a)), YhmScreenMessage.AccountDetails(YhmAccountDetailsMessage.BACKEND_SETTINGS))
        val loaded = awaitView<YhmAppView.ProtonAddresses>(app) { it.v1 is YhmProtonAddressesView.Loaded }.v1 as YhmProtonAddressesView.Loaded
        assertEquals(listOf(b, a), loaded.addresses.map { it.email })
        // With filtering on and b switched off, only m1, addressed to a, is polled; m2, addressed
        // to b, is dropped.
        app.screen(YhmScreenMessage.ProtonAddresses(YhmProtonAddressesMessage.SetFilteringEnabled(true)),
            YhmScreenMessage.ProtonAddresses(YhmProtonAddressesMessage.ToggleAddress(b, false)))
        assertEquals(listOf("Sm1"), (yhm.poll().single() as Event.Email).emails.map { it.subject })
    }

    @Test
    fun proxyOnClosedPortFailsTheTest() {
        // Binds port 0 and closes the socket at once, leaving a loopback port that is free and,
        // most likely, closed.
        val port = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val (app, updates) = start()
        app.screen(YhmScreenMessage.Main(YhmMainMessage.NewAccount), YhmScreenMessage.Backends(YhmBackendsMessage.Select("Proton Mail")),
            YhmScreenMessage.Proxy(YhmProxyMessage.SetProtocol(Protocol.SOCKS5)), YhmScreenMessage.Proxy(YhmProxyMessage.SetHost("127.0.0.1")),
            YhmScreenMessage.Proxy(YhmProxyMessage.SetPort(port.toUShort())), YhmScreenMessage.Proxy(YhmProxyMessage.Submit))
        // The error text must name the proxy's host and port.
        assertTrue(awaitError(updates).contains("127.0.0.1:$port"))
        awaitView<YhmAppView.Proxy>(app) { !it.v1.testing }
    }

    @Test
    fun pollReportsRefusedAndUnreachableService() {
        // protonData returns the data file, which the test moves away and then writes back with a
        // changed password.
        val data = protonData("""{"users":[${protonUser(a, messages = msg("m1"))}]}""")
        val yhm = openYhm()
        addAccount(yhm, a)
        // With the data file gone, the account is reported Offline.
        data.renameTo(File(data.path + ".gone"))
        assertEquals(listOf(Event.Offline(a)), yhm.poll())
        // Restoring the data under a different password makes the stored login fail: one LoggedOut
        // event, then nothing on the next poll, and the app then shows the account as LoggedOut.
        File(data.path + ".gone").readText().replace(PASSWORD, "changed").let { data.writeText(it) }
        assertEquals(listOf(Event.LoggedOut(a)), yhm.poll())
        assertTrue(yhm.poll().isEmpty())
        val (app, _) = start(yhm)
        assertEquals(YhmAccountState.LoggedOut, awaitAccount(app, a).v1.accounts.single().state)
    }

    @Test
    fun storeKeepsAccountsOnlyWithItsKey() {
        protonData("""{"users":[${protonUser(a)}]}""")
        val dir = TestServers.tempDir()
        // use closes the first handle before the same directory is reopened with the same second
        // argument, which must bring the account back; a different one must make opening throw.
        openYhm(dir, "one").use { addAccount(it, a) }
        awaitAccount(start(openYhm(dir, "one")).app, a)
        assertThrows(YhmException::class.java) { openYhm(dir, "two") }
    }

    @Test
    fun applyActionForUnknownAccountThrows() {
        // An unknown address gives AccountNotFound, carrying that address as v1.
        val e = assertThrows(YhmException.AccountNotFound::class.java) { openYhm().applyAction("nobody@x.test", "read:1") }
        assertEquals("nobody@x.test", e.v1)
    }
}
