/*
 * Stands in for the core of the native youhavemail library (behind Yhm): the account store, kept
 * in one AES-GCM encrypted JSON file at dbPath, polling of the accounts' backends, action strings,
 * notification ids and the error log in logDir.
 */
package dev.valviren.youhavemail.core

import dev.valviren.youhavemail.AccountNotificationIds
import dev.valviren.youhavemail.Event
import dev.valviren.youhavemail.NewEmail
import dev.valviren.youhavemail.YhmAccount
import dev.valviren.youhavemail.YhmAccountState
import dev.valviren.youhavemail.YhmException
import dev.valviren.youhavemail.YhmUpdate
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

const val PROTON = "Proton Mail"
const val IMAP = "IMAP"
val INTERVALS = listOf(30UL, 60UL, 300UL, 900UL, 1800UL, 3600UL)

/** The service can't be reached: the account goes Offline. */
internal class Unreachable(msg: String) : Exception(msg)

/** The service refused the login: the account is logged out. */
internal class Refused(msg: String) : Exception(msg)

/** An unread inbox message; [mark] grows with arrival (IMAP UID, position in the Proton data). */
internal class Mail(val id: String, val sender: String, val subject: String, val mark: Long)

internal interface Backend {
    /** The unread messages of the account's inbox. */
    fun unread(account: JSONObject): List<Mail>

    /** Applies [kind] (read, archive, spam, trash) to the message [id]. */
    fun act(account: JSONObject, id: String, kind: String)
}

internal fun backendOf(name: String): Backend = when (name) {
    PROTON -> Proton
    IMAP -> Imap
    else -> throw YhmException.BackendNotFound(name)
}

/** Classifies a failure the way poll() reports it. */
internal fun classify(e: Throwable): Exception {
    var c: Throwable? = e
    while (c != null) {
        if (c is Unreachable || c is Refused) return c as Exception
        if (c is ConnectException || c is UnknownHostException || c is SocketTimeoutException || c is NoRouteToHostException) {
            return Unreachable(c.message ?: c.toString())
        }
        c = c.cause
    }
    return YhmException.Backend(e.message ?: e.toString())
}

/** The strings of a JSON array. */
internal fun JSONArray.strings() = (0 until length()).map { getString(it) }

internal fun text(e: Throwable) = e.message?.removePrefix("v1=") ?: e.toString()

@Volatile
private var logFile: File? = null

fun logError(msg: String) {
    logFile?.appendText("${LocalDateTime.now()} $msg\n")
}

class Core @Throws(YhmException::class) constructor(dbPath: String, encryptionKey: String, logDir: String) {
    private val db = File(dbPath)
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(encryptionKey.toByteArray()), "AES")
    private val data: JSONObject
    internal val apps = mutableSetOf<AppCore>()
    private val pollLock = Any()

    init {
        File(logDir).mkdirs()
        logFile = File(logDir, "yhm.log")
        data = if (!db.exists()) JSONObject().put("accounts", JSONObject()).put("mailIds", JSONObject()) else try {
            val bytes = db.readBytes()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
            JSONObject(String(cipher.doFinal(bytes, 12, bytes.size - 12)))
        } catch (e: GeneralSecurityException) {
            throw YhmException.Other("Cannot open the database (wrong key?): $e")
        }
    }

    private val accounts get() = data.getJSONObject("accounts")

    private fun save() {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        db.parentFile?.mkdirs()
        val tmp = File(db.path + ".tmp")
        tmp.writeBytes(iv + cipher.doFinal(data.toString().toByteArray()))
        tmp.renameTo(db)
    }

    /** Runs [block] on the store under its lock and saves it afterwards. */
    internal fun <T> edit(block: () -> T): T = synchronized(this) { block().also { save() } }

    /** A copy of the account [email]; AccountNotFound when there is none. */
    internal fun account(email: String): JSONObject = synchronized(this) {
        JSONObject(accounts.optJSONObject(email)?.toString() ?: throw YhmException.AccountNotFound(email))
    }

    internal fun hasAccount(email: String) = synchronized(this) { accounts.has(email) }

    /** Adds or replaces the account [email], logged in with [secrets]; a replaced one starts over. */
    internal fun putAccount(email: String, backend: String, secrets: JSONObject, proxy: JSONObject?, relogin: Boolean) = edit {
        if (!relogin && accounts.has(email)) throw YhmException.AccountAlreadyExist(email)
        val old = accounts.optJSONObject(email)
        if (old != null) reset(email)
        accounts.put(email, (old ?: JSONObject().put("backend", backend).put("filter", false).put("disabled", JSONArray()))
            .put("email", email).put("secrets", secrets).put("proxy", proxy).put("session", System.nanoTime()).put("loggedOut", false).put("state", "Pending")
            .put("mark", 0).put("notified", JSONArray()))
    }

    internal fun update(email: String, block: (JSONObject) -> Unit) = edit { accounts.optJSONObject(email)?.let(block); Unit }

    internal fun logOut(email: String) = update(email) { it.put("loggedOut", true).put("state", "LoggedOut").remove("secrets") }

    internal fun delete(email: String) = edit { accounts.remove(email); reset(email) }

    /** The next poll tells the app (AccountReset) to drop the notifications of [email]. */
    private fun reset(email: String) {
        data.put("resets", (data.optJSONArray("resets") ?: JSONArray()).put(email))
    }

    internal fun accountList(): List<YhmAccount> = synchronized(this) {
        accounts.keys().asSequence().sorted().map { YhmAccount(it, state(accounts.getJSONObject(it))) }.toList()
    }

    internal fun state(a: JSONObject): YhmAccountState = when (a.optString("state")) {
        "Polled" -> YhmAccountState.Polled(a.getString("stateText"))
        "Offline" -> YhmAccountState.Offline(a.optString("stateText"))
        "Error" -> YhmAccountState.Error(a.optString("stateText"))
        "LoggedOut" -> YhmAccountState.LoggedOut
        else -> YhmAccountState.Pending
    }

    internal fun setPollInterval(seconds: ULong) = edit { data.put("interval", seconds.toLong()) }

    fun pollInterval(): ULong = synchronized(this) { data.optLong("interval", 300).toULong() }

    fun poll(): List<Event> = synchronized(pollLock) {
        val events = ArrayList<Event>()
        val todo = synchronized(this) {
            data.optJSONArray("resets")?.strings()?.forEach { events += Event.AccountReset(it) }
            data.remove("resets")
            accounts.keys().asSequence().sorted().map { JSONObject(accounts.getJSONObject(it).toString()) }
                .filter { !it.optBoolean("loggedOut") }.toList()
        }
        for (a in todo) {
            val email = a.getString("email")
            val result = try {
                backendOf(a.getString("backend")).unread(a)
            } catch (e: Exception) {
                classify(e)
            }
            edit<Unit> {
                val stored = accounts.optJSONObject(email) ?: return@edit
                // A log in or log out while polling wins over this poll's result.
                if (stored.optBoolean("loggedOut") || stored.optLong("session") != a.optLong("session")) return@edit
                when (result) {
                    is Unreachable -> {
                        stored.put("state", "Offline").put("stateText", result.message)
                        events += Event.Offline(email)
                    }
                    is Refused -> {
                        stored.put("loggedOut", true).put("state", "LoggedOut")
                        events += Event.LoggedOut(email)
                    }
                    is Exception -> {
                        logError("poll $email: ${text(result)}")
                        stored.put("state", "Error").put("stateText", text(result))
                        events += Event.Error(email, text(result))
                    }
                    is List<*> -> {
                        @Suppress("UNCHECKED_CAST") val mails = result as List<Mail>
                        val mark = stored.optLong("mark")
                        val notified = stored.getJSONArray("notified").strings()
                        val fresh = mails.filter { it.mark > mark }
                        val dismissed = notified - mails.map { it.id }.toSet()
                        stored.put("mark", maxOf(mark, mails.maxOfOrNull { it.mark } ?: 0))
                            .put("notified", JSONArray(notified - dismissed.toSet() + fresh.map { it.id }))
                            .put("state", "Polled").put("stateText", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))
                        if (fresh.isNotEmpty() || dismissed.isNotEmpty()) events += Event.Email(email, stored.getString("backend"), fresh.map {
                            val local = it.id.substringAfter('/')
                            NewEmail(it.sender, it.subject, it.id, "trash:$local", "spam:$local", "read:$local", "archive:$local")
                        }, dismissed)
                    }
                }
            }
        }
        synchronized(this) { apps.toList() }.forEach { it.push(YhmUpdate.Paint) }
        events
    }

    fun applyAction(email: String, action: String) {
        val a = account(email)
        try {
            backendOf(a.getString("backend")).act(a, action.substringAfter(':'), action.substringBefore(':'))
        } catch (e: YhmException) {
            throw e
        } catch (e: Exception) {
            logError("action $action on $email: $e")
            throw YhmException.Backend(text(e))
        }
    }

    private fun newId(): Int = data.optInt("nextId", 1).also { data.put("nextId", it + 1) }

    fun androidDismissNotification(id: Int) = edit {
        val ids = data.getJSONObject("mailIds")
        ids.keys().asSequence().toList().filter { ids.getInt(it) == id }.forEach { ids.remove(it) }
    }

    fun androidGetNotificationIds(messageIds: List<String>): List<Int> = synchronized(this) {
        val ids = data.getJSONObject("mailIds")
        messageIds.filter { ids.has(it) }.map { ids.getInt(it) }
    }

    fun androidGetOrCreateNotificationIds(email: String): AccountNotificationIds = edit {
        val ids = data.optJSONObject("accountIds") ?: JSONObject().also { data.put("accountIds", it) }
        val mine = ids.optJSONObject(email) ?: JSONObject().put("group", newId()).put("status", newId()).also { ids.put(email, it) }
        AccountNotificationIds(mine.getInt("group"), mine.getInt("status"))
    }

    fun androidNextMailNotificationId(email: String, messageId: String): Int = edit {
        val ids = data.getJSONObject("mailIds")
        if (ids.has(messageId)) ids.getInt(messageId) else newId().also { ids.put(messageId, it) }
    }
}
