/*
 * Stands in for Proton's sign-in and mail service, which is not rebuilt: a plain stand-in that reads
 * its users (password, optional 2FA code and human-verification token, addresses, messages in
 * arrival order) from the JSON file named by the system property yhm.proton.data, computes every
 * answer from it and writes actions back to it. A missing file is an unreachable service.
 */
package dev.valviren.youhavemail.core

import dev.valviren.youhavemail.YhmException
import org.json.JSONObject
import java.io.File
import java.io.IOException

internal object Proton : Backend {
    const val HV_URL = "https://verify.proton.test/?methods=captcha"

    enum class Step { DONE, TOTP, HV }

    private fun file() = File(System.getProperty("yhm.proton.data") ?: throw Unreachable("No Proton service set"))

    private fun load() = try {
        JSONObject(file().readText())
    } catch (e: IOException) {
        throw Unreachable("Proton service unreachable: ${e.message}")
    }

    private fun list(o: JSONObject, name: String) = o.getJSONArray(name).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun user(data: JSONObject, email: String, password: String?): JSONObject {
        val u = list(data, "users").firstOrNull { it.getString("email").equals(email, true) }
        if (u == null || u.getString("password") != password) throw Refused("Wrong email or password")
        return u
    }

    private fun user(account: JSONObject, data: JSONObject = load()) =
        user(data, account.getString("email"), account.optJSONObject("secrets")?.optString("password"))

    /** Logs in: the password, then human verification (with [hvToken] once the page gave it), then 2FA. */
    fun login(email: String, password: String, hvToken: String?): Step {
        val u = user(load(), email, password)
        return when {
            u.has("hvToken") && hvToken == null -> Step.HV
            u.has("hvToken") && hvToken != u.getString("hvToken") -> throw Refused("Human verification failed")
            u.has("totp") -> Step.TOTP
            else -> Step.DONE
        }
    }

    fun submitTotp(email: String, password: String, code: String) {
        if (user(load(), email, password).optString("totp") != code) throw Refused("Wrong 2FA code")
    }

    /** The user's addresses as (email, display name). */
    fun addresses(account: JSONObject) = list(user(account), "addresses").map { it.getString("email") to it.optString("displayName") }

    override fun unread(account: JSONObject): List<Mail> {
        val email = account.getString("email")
        val disabled = if (!account.optBoolean("filter")) emptySet() else account.getJSONArray("disabled").strings().toSet()
        return list(user(account), "messages").withIndex()
            .filter { (_, m) -> m.optString("folder") == "inbox" && m.optBoolean("unread") && m.optString("to") !in disabled }
            .map { (i, m) -> Mail("$email/${m.getString("id")}", m.optString("sender"), m.optString("subject"), i + 1L) }
    }

    @Synchronized
    override fun act(account: JSONObject, id: String, kind: String) {
        val data = load()
        val m = list(user(account, data), "messages").firstOrNull { it.getString("id") == id }
            ?: throw YhmException.Backend("Message $id not found")
        when (kind) {
            "read" -> m.put("unread", false)
            "archive", "spam", "trash" -> m.put("folder", kind)
            else -> throw YhmException.Backend("Unknown action $kind")
        }
        file().writeText(data.toString(2))
    }
}
