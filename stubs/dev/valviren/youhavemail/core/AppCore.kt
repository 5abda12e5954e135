/*
 * Stands in for the app state machine of the native youhavemail library (behind YhmApp and
 * YhmAppUpdates): messages in, views out. The screens form a stack whose top is the view; Cancel
 * pops it. Slow work runs on one background thread; every change pushes Paint, every failure Error.
 */
package dev.valviren.youhavemail.core

import dev.valviren.youhavemail.Protocol
import dev.valviren.youhavemail.YhmAccountDetailsMessage
import dev.valviren.youhavemail.YhmAccountDetailsView
import dev.valviren.youhavemail.YhmAppView
import dev.valviren.youhavemail.YhmBackend
import dev.valviren.youhavemail.YhmBackendsMessage
import dev.valviren.youhavemail.YhmBackendsView
import dev.valviren.youhavemail.YhmBusyState
import dev.valviren.youhavemail.YhmException
import dev.valviren.youhavemail.YhmImapCredentialsMessage
import dev.valviren.youhavemail.YhmImapCredentialsView
import dev.valviren.youhavemail.YhmMainMessage
import dev.valviren.youhavemail.YhmMainView
import dev.valviren.youhavemail.YhmMessage
import dev.valviren.youhavemail.YhmProtonAddress
import dev.valviren.youhavemail.YhmProtonAddressesMessage
import dev.valviren.youhavemail.YhmProtonAddressesView
import dev.valviren.youhavemail.YhmProtonHvMessage
import dev.valviren.youhavemail.YhmProtonHvView
import dev.valviren.youhavemail.YhmProxyMessage
import dev.valviren.youhavemail.YhmProxyView
import dev.valviren.youhavemail.YhmScreenMessage
import dev.valviren.youhavemail.YhmSettingsMessage
import dev.valviren.youhavemail.YhmSettingsView
import dev.valviren.youhavemail.YhmTwofaMessage
import dev.valviren.youhavemail.YhmTwofaView
import dev.valviren.youhavemail.YhmUpdate
import dev.valviren.youhavemail.YhmUserCredentialsMessage
import dev.valviren.youhavemail.YhmUserCredentialsView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

class AppCore(private val core: Core) {
    private val updates = LinkedBlockingQueue<Any>()
    private val end = Any()
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "yhm-app").apply { isDaemon = true } }
    private val stack = ArrayList<YhmAppView>()
    private val busy = HashMap<String, YhmBusyState>()

    @Volatile
    private var closed = false

    /** The Proton login in progress; [relogin] is the account logged in again, null for a new one. */
    private class Login(val proxy: JSONObject?, val relogin: String?) {
        var email = ""
        var password = ""
    }

    private var login: Login? = null

    init {
        synchronized(core) { core.apps += this }
    }

    fun view(): YhmAppView = synchronized(this) {
        when (val top = stack.lastOrNull()) {
            null -> YhmAppView.Empty
            is YhmAppView.Main -> YhmAppView.Main(YhmMainView(core.accountList()))
            is YhmAppView.AccountDetails -> try {
                details(top.v1.email)
            } catch (e: YhmException) {
                top
            }
            else -> top
        }
    }

    fun update(message: YhmMessage): Unit = synchronized(this) {
        if (closed) return
        try {
            when (message) {
                YhmMessage.Init -> stack.apply { clear() }.add(YhmAppView.Main(YhmMainView(emptyList())))
                is YhmMessage.Screen -> screen(message.v1, stack.lastOrNull() ?: return)
            }
        } catch (e: YhmException) {
            push(YhmUpdate.Error(text(e)))
        }
        push(YhmUpdate.Paint)
    }

    fun close(): Unit = synchronized(this) {
        if (closed) return
        synchronized(core) { core.apps -= this }
        synchronized(updates) {
            closed = true
            updates.put(end)
        }
        worker.shutdown()
    }

    fun nextUpdate(): YhmUpdate? {
        val u = updates.take()
        if (u === end) updates.put(end)
        return u as? YhmUpdate
    }

    internal fun push(u: YhmUpdate) = synchronized(updates) {
        if (!closed) updates.put(u)
    }

    private fun push(v: YhmAppView) = stack.add(v)

    private fun pop() = stack.removeAt(stack.size - 1)

    private fun replace(v: YhmAppView) {
        stack[stack.size - 1] = v
    }

    /**
     * Runs [work] on the background thread, then [done] with its result or [failed] plus an Error
     * update; [done]/[failed] are skipped if the screen left [from] meanwhile ([from] null: never).
     */
    private fun <T> background(from: YhmAppView?, work: () -> T, failed: () -> Unit, done: (T) -> Unit) = worker.execute {
        val r = try {
            Result.success(work())
        } catch (e: Exception) {
            Result.failure(e)
        }
        synchronized(this) {
            if (closed) return@execute
            r.exceptionOrNull()?.let { push(YhmUpdate.Error(text(it))) }
            if (from == null || stack.lastOrNull() === from) r.fold(done) { failed() }
            push(YhmUpdate.Paint)
        }
    }

    private fun details(email: String): YhmAppView.AccountDetails {
        val a = core.account(email)
        val proton = a.getString("backend") == PROTON
        return YhmAppView.AccountDetails(YhmAccountDetailsView(email, a.getString("backend"), core.state(a),
            busy[email] ?: YhmBusyState.NONE, a.optBoolean("loggedOut"), proton, proton, proton))
    }

    /** The account of the AccountDetails screen under the top. */
    private fun account() = (stack.last { it is YhmAppView.AccountDetails } as YhmAppView.AccountDetails).v1.email

    private fun settings() = YhmAppView.Settings(YhmSettingsView(INTERVALS, INTERVALS.indexOf(core.pollInterval()).coerceAtLeast(0).toUInt()))

    /** Back to Main, or to the AccountDetails of [relogin]. */
    private fun added(relogin: String?) {
        login = null
        val i = if (relogin == null) 0 else stack.indexOfFirst { it is YhmAppView.AccountDetails && it.v1.email == relogin }
        stack.subList(maxOf(i, 0) + 1, stack.size).clear()
    }

    private fun saveProton(l: Login) =
        core.putAccount(l.email, PROTON, JSONObject().put("password", l.password), l.proxy, l.relogin != null)

    /** The screen after a Proton login step. */
    private fun next(step: Proton.Step) = when (step) {
        Proton.Step.DONE -> added(login?.relogin)
        Proton.Step.TOTP -> push(YhmAppView.Twofa(YhmTwofaView(false, "")))
        Proton.Step.HV -> push(YhmAppView.ProtonHv(YhmProtonHvView(Proton.HV_URL, false)))
    }

    private fun testProxy(host: String, port: UShort) = try {
        Socket().use { it.connect(InetSocketAddress(host, port.toInt()), 3000) }
    } catch (e: IOException) {
        throw YhmException.ProxyTest("Cannot reach the proxy $host:$port: ${e.message}")
    }

    private fun screen(m: YhmScreenMessage, top: YhmAppView) {
        when (m) {
            is YhmScreenMessage.Main -> if (top is YhmAppView.Main) when (val v = m.v1) {
                YhmMainMessage.NewAccount -> push(YhmAppView.Backends(YhmBackendsView(listOf(
                    YhmBackend(PROTON, "Proton Mail account"), YhmBackend(IMAP, "Any IMAP server over TLS")))))
                YhmMainMessage.Settings -> push(settings())
                is YhmMainMessage.OpenAccount -> push(details(v.v1))
            }
            is YhmScreenMessage.Settings -> if (top is YhmAppView.Settings) when (val v = m.v1) {
                is YhmSettingsMessage.SetPollInterval -> core.setPollInterval(v.v1).also { replace(settings()) }
                YhmSettingsMessage.Cancel -> pop()
            }
            is YhmScreenMessage.Backends -> if (top is YhmAppView.Backends) when (val v = m.v1) {
                YhmBackendsMessage.Cancel -> pop()
                is YhmBackendsMessage.Select -> when (v.v1) {
                    PROTON -> push(YhmAppView.Proxy(YhmProxyView(null, "", 0u, "", "", false, true)))
                    IMAP -> push(YhmAppView.ImapCredentials(YhmImapCredentialsView.Default("", "", "", 993u, false, false)))
                    else -> throw YhmException.BackendNotFound(v.v1)
                }
            }
            is YhmScreenMessage.Proxy -> if (top is YhmAppView.Proxy) proxy(m.v1, top)
            is YhmScreenMessage.UserCredentials -> if (top is YhmAppView.UserCredentials) {
                val u = top.v1
                when (val v = m.v1) {
                    is YhmUserCredentialsMessage.SetEmail -> replace(YhmAppView.UserCredentials(u.copy(email = v.v1)))
                    is YhmUserCredentialsMessage.SetPassword -> replace(YhmAppView.UserCredentials(u.copy(password = v.v1)))
                    YhmUserCredentialsMessage.Cancel -> pop()
                    YhmUserCredentialsMessage.Submit -> {
                        val l = login ?: return
                        l.email = u.email.trim()
                        l.password = u.password
                        val b = YhmAppView.UserCredentials(u.copy(submitting = true))
                        replace(b)
                        background(b, {
                            Proton.login(l.email, l.password, null).also { if (it == Proton.Step.DONE) saveProton(l) }
                        }, { replace(top) }) { replace(top); next(it) }
                    }
                }
            }
            is YhmScreenMessage.Twofa -> if (top is YhmAppView.Twofa) when (val v = m.v1) {
                is YhmTwofaMessage.SetCode -> replace(YhmAppView.Twofa(top.v1.copy(code = v.v1)))
                YhmTwofaMessage.Cancel -> pop()
                YhmTwofaMessage.Submit -> {
                    val l = login ?: return
                    val b = YhmAppView.Twofa(top.v1.copy(submitting = true))
                    replace(b)
                    background(b, { Proton.submitTotp(l.email, l.password, top.v1.code); saveProton(l) },
                        { replace(YhmAppView.Twofa(YhmTwofaView(false, ""))) }) { added(l.relogin) }
                }
            }
            is YhmScreenMessage.ProtonHv -> if (top is YhmAppView.ProtonHv) when (val v = m.v1) {
                YhmProtonHvMessage.Cancel -> pop()
                is YhmProtonHvMessage.OnMessage -> {
                    val l = login ?: return
                    val msg = try {
                        JSONObject(v.v1)
                    } catch (e: JSONException) {
                        return
                    }
                    if (msg.optString("type") != "HUMAN_VERIFICATION_SUCCESS") return
                    val token = msg.getJSONObject("payload").getString("token")
                    val b = YhmAppView.ProtonHv(top.v1.copy(busy = true))
                    replace(b)
                    background(b, {
                        Proton.login(l.email, l.password, token).also { if (it == Proton.Step.DONE) saveProton(l) }
                    }, { replace(top) }) { pop(); next(it) }
                }
            }
            is YhmScreenMessage.ImapCredentialsMessage -> {
                val f = (top as? YhmAppView.ImapCredentials)?.v1 as? YhmImapCredentialsView.Default ?: return
                when (val v = m.v1) {
                    is YhmImapCredentialsMessage.SetEmail -> replace(YhmAppView.ImapCredentials(f.copy(email = v.v1)))
                    is YhmImapCredentialsMessage.SetPassword -> replace(YhmAppView.ImapCredentials(f.copy(password = v.v1)))
                    is YhmImapCredentialsMessage.SetHost -> replace(YhmAppView.ImapCredentials(f.copy(host = v.v1)))
                    is YhmImapCredentialsMessage.SetPort -> replace(YhmAppView.ImapCredentials(f.copy(port = v.v1)))
                    is YhmImapCredentialsMessage.SetAllowSelfSigned -> replace(YhmAppView.ImapCredentials(f.copy(allowSelfSigned = v.v1)))
                    YhmImapCredentialsMessage.Cancel -> pop()
                    YhmImapCredentialsMessage.Submit -> {
                        val b = YhmAppView.ImapCredentials(YhmImapCredentialsView.Connecting)
                        replace(b)
                        val email = f.email.trim()
                        val secrets = Imap.secrets(f.password, f.host.trim(), f.port, f.allowSelfSigned)
                        background(b, {
                            Imap.open(email, secrets) {}
                            core.putAccount(email, IMAP, secrets, null, f.isAccountEdit)
                        }, { replace(top) }) { added(if (f.isAccountEdit) email else null) }
                    }
                }
            }
            is YhmScreenMessage.AccountDetails -> if (top is YhmAppView.AccountDetails) accountDetails(m.v1, top.v1.email)
            is YhmScreenMessage.ProtonAddresses -> if (top is YhmAppView.ProtonAddresses) {
                val v = m.v1
                if (v == YhmProtonAddressesMessage.Cancel) {
                    pop()
                    return
                }
                val l = top.v1 as? YhmProtonAddressesView.Loaded ?: return
                val email = account()
                replace(YhmAppView.ProtonAddresses(when (v) {
                    is YhmProtonAddressesMessage.SetFilteringEnabled -> l.copy(enabled = v.v1).also {
                        core.update(email) { a -> a.put("filter", v.v1) }
                    }
                    is YhmProtonAddressesMessage.ToggleAddress -> l.copy(addresses = l.addresses.map {
                        if (it.email == v.email) it.copy(enabled = v.enabled) else it
                    }).also {
                        core.update(email) { a ->
                            val d = a.getJSONArray("disabled").strings() - v.email
                            a.put("disabled", JSONArray(if (v.enabled) d else d + v.email))
                        }
                    }
                    else -> l
                }))
            }
        }
    }

    private fun proxy(m: YhmProxyMessage, top: YhmAppView.Proxy) {
        val p = top.v1
        when (m) {
            is YhmProxyMessage.SetProtocol -> replace(YhmAppView.Proxy(p.copy(protocol = m.v1)))
            is YhmProxyMessage.SetHost -> replace(YhmAppView.Proxy(p.copy(host = m.v1)))
            is YhmProxyMessage.SetPort -> replace(YhmAppView.Proxy(p.copy(port = m.v1)))
            is YhmProxyMessage.SetUser -> replace(YhmAppView.Proxy(p.copy(user = m.v1)))
            is YhmProxyMessage.SetPassword -> replace(YhmAppView.Proxy(p.copy(password = m.v1)))
            YhmProxyMessage.Cancel -> pop()
            YhmProxyMessage.Submit -> {
                val proxy = p.protocol?.let {
                    JSONObject().put("protocol", it.name).put("host", p.host).put("port", p.port.toInt())
                        .put("user", p.user).put("password", p.password)
                }
                val b = YhmAppView.Proxy(p.copy(testing = true))
                replace(b)
                background(b, { if (proxy != null) testProxy(p.host, p.port) }, { replace(top) }) {
                    replace(top)
                    if (p.isLogin) {
                        login = Login(proxy, null)
                        push(YhmAppView.UserCredentials(YhmUserCredentialsView("", "", false)))
                    } else {
                        core.update(account()) { it.put("proxy", proxy) }
                        pop()
                    }
                }
            }
        }
    }

    private fun accountDetails(m: YhmAccountDetailsMessage, email: String) {
        val a = core.account(email)
        when (m) {
            YhmAccountDetailsMessage.BACK -> pop()
            YhmAccountDetailsMessage.LOGIN -> if (a.getString("backend") == PROTON) {
                login = Login(a.optJSONObject("proxy"), email)
                push(YhmAppView.UserCredentials(YhmUserCredentialsView(email, "", false)))
            } else {
                val s = a.optJSONObject("secrets") ?: JSONObject()
                push(YhmAppView.ImapCredentials(YhmImapCredentialsView.Default(email, "", s.optString("host"),
                    s.optInt("port", 993).toUShort(), s.optBoolean("selfSigned"), true)))
            }
            YhmAccountDetailsMessage.LOGOUT -> {
                busy[email] = YhmBusyState.LOGGING_OUT
                background(null, { core.logOut(email) }, { busy.remove(email) }) { busy.remove(email) }
            }
            YhmAccountDetailsMessage.DELETE -> {
                busy[email] = YhmBusyState.DELETING
                background(null, { core.delete(email) }, { busy.remove(email) }) {
                    busy.remove(email)
                    val i = stack.indexOfFirst { it is YhmAppView.AccountDetails && it.v1.email == email }
                    if (i > 0) stack.subList(i, stack.size).clear()
                }
            }
            YhmAccountDetailsMessage.PROXY_SETTINGS -> {
                val p = a.optJSONObject("proxy")
                push(YhmAppView.Proxy(YhmProxyView(p?.let { Protocol.valueOf(it.getString("protocol")) }, p?.optString("host") ?: "",
                    (p?.optInt("port") ?: 0).toUShort(), p?.optString("user") ?: "", p?.optString("password") ?: "", false, false)))
            }
            YhmAccountDetailsMessage.BACKEND_SETTINGS -> {
                val b = YhmAppView.ProtonAddresses(YhmProtonAddressesView.Loading)
                push(b)
                background(b, { Proton.addresses(a) }, { pop() }) { list ->
                    val disabled = a.getJSONArray("disabled").strings()
                    replace(YhmAppView.ProtonAddresses(YhmProtonAddressesView.Loaded(a.optBoolean("filter"),
                        list.map { (address, name) -> YhmProtonAddress(name, address, address !in disabled) })))
                }
            }
        }
    }
}
