/*
 * The app as a person uses it: MainActivity under Robolectric with the stand-in core, a local
 * GreenMail server and the Proton stand-in's data file.
 */
package dev.valviren.youhavemail

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import dev.valviren.youhavemail.TestServers.PASSWORD
import dev.valviren.youhavemail.TestServers.protonData
import dev.valviren.youhavemail.TestServers.protonUser
import dev.valviren.youhavemail.app.YhmInstance
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Launches MainActivity before each test, so every test starts on the app's first screen.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Texts are read from the activity's resources, so the tests follow the app's own strings.
     */
    private fun str(id: Int, vararg args: Any): String = rule.activity.getString(id, *args)

    /**
     * Waits up to 10 seconds for at least one matching node; the rule.onNode call that follows
     * still fails if more than one node matches.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    // The click action itself, as a touch would miss what lies below Robolectric's small screen.
    private fun click(matcher: SemanticsMatcher) {
        waitFor(matcher)
        rule.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * hasClickAction leaves out plain labels, and !hasSetTextAction leaves out text fields whose
     * label or content equals the text.
     */
    private fun click(text: String) = click(hasText(text) and hasClickAction() and !hasSetTextAction())

    private fun type(label: String, text: String) {
        // A field is found by its label together with a set-text action; performTextReplacement
        // replaces the whole content instead of appending to it.
        waitFor(hasText(label) and hasSetTextAction())
        rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)
    }

    /** Main -> Add (the permission dialog is cancelled) -> the backend [name]. */
    private fun addAccount(name: String) {
        click("Add")
        click(str(R.string.cancel))
        click(name)
    }

    /** Waits for Main and checks that it lists [email]. */
    private fun assertListed(email: String) {
        // Add is used as the sign that Main is back on screen.
        waitFor(hasText("Add"))
        rule.onNodeWithText(email).assertExists()
    }

    @Test
    fun startShowsNoAccounts() {
        waitFor(hasText(str(R.string.no_accounts)))
    }

    @Test
    fun addsImapAccount() {
        val email = "user@imap.test"
        val mail = TestServers.startMail(email)
        try {
            addAccount("IMAP")
            // An address with no domain is refused as soon as Connect is clicked, and the expected
            // toast is invalid_email_address.
            type(str(R.string.imap_email), "user")
            click(str(R.string.imap_connect))
            assertEquals(str(R.string.invalid_email_address), ShadowToast.getTextOfLatestToast())
            type(str(R.string.imap_email), email)
            type(str(R.string.imap_password), PASSWORD)
            type(str(R.string.imap_host), "127.0.0.1")
            type(str(R.string.imap_port), mail.imaps.port.toString())
            // click(isToggleable()) needs exactly one toggleable node, here the self-signed
            // switch.
            click(isToggleable())
            click(str(R.string.imap_connect))
            assertListed(email)
        } finally {
            mail.stop()
        }
    }

    @Test
    fun addsProtonAccountWithTwofaAndRefusesEmptyPassword() {
        val email = "p@proton.test"
        protonData("""{"users":[${protonUser(email, totp = "123456")}]}""")
        addAccount("Proton Mail")
        click(str(R.string.next))
        type("Email", email)
        click(str(R.string.login))
        // The empty password is refused with a toast before any login is attempted.
        assertEquals(str(R.string.empty_email_or_password_info), ShadowToast.getTextOfLatestToast())
        type("Password", PASSWORD)
        click(str(R.string.login))
        waitFor(hasText(str(R.string.totp_request)))
        // The two-factor field has no label, so it is found as the only node with a set-text
        // action.
        rule.onNode(hasSetTextAction()).performTextReplacement("123456")
        click(str(R.string.submit))
        assertListed(email)
        // A login sent with the empty password would have failed with a toast of its own.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun proxySwitchedOnKeepsTheShownProtocol() {
        val email = "x@proton.test"
        protonData("""{"users":[${protonUser(email)}]}""")
        // The socket binds a free loopback port for the proxy fields and stays open until the
        // account is listed.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { proxy ->
            addAccount("Proton Mail")
            // Switching the proxy on shows its fields, and the test waits until HTTP is shown as
            // the protocol.
            click(isToggleable())
            waitFor(hasText("HTTP"))
            type("Host", "127.0.0.1")
            type("Port", proxy.localPort.toString())
            click(str(R.string.next))
            type("Email", email)
            type("Password", PASSWORD)
            click(str(R.string.login))
            assertListed(email)
        }
        // After the account is added, its proxy settings must still show HTTP.
        click(email)
        click(str(R.string.proxy_settings))
        waitFor(hasText("HTTP"))
    }

    @Test
    fun settingsChangePollInterval() {
        click(str(R.string.settings))
        // The label is built the way intervalText builds it: 3600 seconds is shown as "1 "
        // followed by the hour string.
        click("1 " + str(R.string.hour))
        val yhm = YhmInstance.get(rule.activity).yhm
        // Checks the value in the core rather than on the screen, waiting up to 10 seconds for
        // 3600.
        rule.waitUntil(10_000) { yhm.pollInterval() == 3600uL }
    }

    @Test
    fun accountDetailsLogOutAndDelete() {
        val email = "d@proton.test"
        protonData("""{"users":[${protonUser(email)}]}""")
        addAccount("Proton Mail")
        click(str(R.string.next))
        type("Email", email)
        type("Password", PASSWORD)
        click(str(R.string.login))
        assertListed(email)
        // Screenshot mode hides the address in the list.
        click(str(R.string.settings))
        click(isToggleable())
        click("Back")
        click("****@****")
        click(str(R.string.logout))
        // The status string is formatted with status_logged_out, so the details screen has to show
        // the logged-out state before the account can be deleted.
        waitFor(hasText(str(R.string.status, str(R.string.status_logged_out))))
        click(str(R.string.delete_account))
        waitFor(hasText(str(R.string.no_accounts)))
    }
}
