package dev.valviren.youhavemail

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps a handle alive while calls run. Freed once after destroy() and all running calls are done,
 * or by the cleaner if destroy() is never called.
 */
public open class ProtonLoginSequence: Disposable, AutoCloseable, ProtonLoginSequenceInterface {

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle, so registering it does not keep this object
        // reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Fails with ProtonLoginException if construction fails; a null proxy is passed on as an
     * absent optional.
     */
    constructor(proxy: Proxy?) :
        this(UniffiWithHandle,
    uniffiRustCallWithError(ProtonLoginException) { _status ->
    UniffiLib.uniffi_youhavemail_fn_constructor_protonloginsequence_new(
        FfiConverterOptionalTypeProxy.lower(proxy),_status)
    }
    )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() releases. Each call adds one
     * while it runs, so 0 means destroyed with no call in flight.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * destroy() already ignores repeat calls through its compare-and-set, so closing twice frees
     * nothing twice.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses the increment rather than wrap to a negative count, which would make the
            // object look destroyed.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle from uniffiCloneHandle(), not the stored one. A
            // NoHandle object fails here with InternalException.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // A static nested class, so the cleanable's action does not capture `this`.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Handle 0 is set only by the NoHandle constructor.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_youhavemail_fn_free_protonloginsequence(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_youhavemail_fn_clone_protonloginsequence(handle, status)
        }
    }

    @Throws(ProtonLoginException::class)
    override fun captcha(`token`: String) : String

     = 
    callWithHandle {
    // Errors arrive as ProtonLoginException before the result is lifted to a String.
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_captcha(it, FfiConverterString.lower(`token`),status)
    }
    }.let {
        FfiConverterString.lift(it)
    }
    
    @Throws(ProtonLoginException::class)
    override fun createAccount(`yhm`: Yhm)
        = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_create_account(it, FfiConverterTypeYhm.lower(`yhm`),status)
    }
    }
    
    @Throws(ProtonLoginException::class)
    override fun isAwaitingTotp() : Boolean

     = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_is_awaiting_totp(it, status)
    }
    }.let {
        FfiConverterBoolean.lift(it)
    }
    
    @Throws(ProtonLoginException::class)
    override fun isLoggedIn() : Boolean

     = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_is_logged_in(it, status)
    }
    }.let {
        FfiConverterBoolean.lift(it)
    }
    
    @Throws(ProtonLoginException::class)
    override fun isLoggedOut() : Boolean

     = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_is_logged_out(it, status)
    }
    }.let {
        FfiConverterBoolean.lift(it)
    }
    
    @Throws(ProtonLoginException::class)
    override fun `login`(`email`: String, `password`: String, `humanVerification`: String?)
        = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_login(it, FfiConverterString.lower(`email`),FfiConverterString.lower(`password`),FfiConverterOptionalString.lower(`humanVerification`),status)
    }
    }
    
    @Throws(ProtonLoginException::class)
    override fun submitTotp(`code`: String)
        = 
    callWithHandle {
    uniffiRustCallWithError(ProtonLoginException) { status ->
            UniffiLib.uniffi_youhavemail_fn_method_protonloginsequence_submit_totp(it, FfiConverterString.lower(`code`),status)
    }
    }
    
    companion object

}
