/*
 * Stands in for the IMAP backend of the native youhavemail library: a real IMAPS client on Angus
 * Mail. New mail = unseen INBOX messages (their UID is the mark); actions set \Seen or move the
 * message to Archive, Junk or Trash.
 */
package dev.valviren.youhavemail.core

import dev.valviren.youhavemail.YhmException
import jakarta.mail.AuthenticationFailedException
import jakarta.mail.Flags
import jakarta.mail.Folder
import jakarta.mail.Session
import jakarta.mail.Store
import jakarta.mail.UIDFolder
import jakarta.mail.internet.InternetAddress
import jakarta.mail.search.FlagTerm
import org.json.JSONObject
import java.util.Properties

internal object Imap : Backend {
    private val folders = mapOf("archive" to "Archive", "spam" to "Junk", "trash" to "Trash")

    fun secrets(password: String, host: String, port: UShort, selfSigned: Boolean): JSONObject =
        JSONObject().put("password", password).put("host", host).put("port", port.toInt()).put("selfSigned", selfSigned)

    /** Logs in as [email] over IMAPS and runs [block] on the open store. */
    fun <T> open(email: String, s: JSONObject, block: (Store) -> T): T {
        val props = Properties()
        props["mail.imaps.connectiontimeout"] = "10000"
        props["mail.imaps.timeout"] = "10000"
        if (s.optBoolean("selfSigned")) {
            props["mail.imaps.ssl.trust"] = "*"
            props["mail.imaps.ssl.checkserveridentity"] = "false"
        }
        val store = Session.getInstance(props).getStore("imaps")
        try {
            store.connect(s.getString("host"), s.getInt("port"), email, s.getString("password"))
        } catch (e: AuthenticationFailedException) {
            throw Refused("Login refused: ${e.message}")
        }
        try {
            return block(store)
        } finally {
            store.close()
        }
    }

    private fun <T> inbox(account: JSONObject, mode: Int, block: (Store, Folder) -> T) =
        open(account.getString("email"), account.getJSONObject("secrets")) { store ->
            val inbox = store.getFolder("INBOX")
            inbox.open(mode)
            try {
                block(store, inbox)
            } finally {
                inbox.close(mode == Folder.READ_WRITE)
            }
        }

    override fun unread(account: JSONObject): List<Mail> = inbox(account, Folder.READ_ONLY) { _, inbox ->
        inbox.search(FlagTerm(Flags(Flags.Flag.SEEN), false)).map { m ->
            val uid = (inbox as UIDFolder).getUID(m)
            val from = m.from?.firstOrNull()
            Mail("${account.getString("email")}/$uid", (from as? InternetAddress)?.let { it.personal ?: it.address } ?: from?.toString() ?: "",
                m.subject ?: "", uid)
        }
    }

    override fun act(account: JSONObject, id: String, kind: String) = inbox(account, Folder.READ_WRITE) { store, inbox ->
        val m = (inbox as UIDFolder).getMessageByUID(id.toLong()) ?: throw YhmException.Backend("Message $id not found")
        if (kind == "read") {
            m.setFlag(Flags.Flag.SEEN, true)
        } else {
            val target = store.getFolder(folders[kind] ?: throw YhmException.Backend("Unknown action $kind"))
            if (!target.exists()) target.create(Folder.HOLDS_MESSAGES)
            inbox.copyMessages(arrayOf(m), target)
            m.setFlag(Flags.Flag.DELETED, true)
        }
    }
}
