/*
 * Wraps a native object handle in a Kotlin class and exposes its operations as methods. Every
 * method goes through callWithHandle. That raises a shared call counter so the native object
 * cannot be freed mid-call, then hands the block a cloned handle. The block lowers the arguments,
 * calls the native function with a status buffer and throws if the status's first byte is nonzero;
 * the result is lifted afterwards. The counter starts at 1 for the object's own reference.
 * Whichever decrement reaches zero, from destroy or from the last call in flight, runs the
 * cleanable that frees the native handle.
 */
package dev.valviren.youhavemail

import com.sun.jna.Pointer
import java.lang.ref.Reference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class Yhm : Disposable, AutoCloseable,  YhmInterface
{

    // Takes ownership of an existing handle and registers a cleanup action with the cleaner, so
    // the handle is freed even if close is never called and this object becomes unreachable.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Builds an object with handle 0 and no cleanable: cleanup never frees anything and
    // uniffiCloneHandle throws, so no method on such an object can reach native code.
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // The native constructor runs inside the argument to this(...), so a failing status throws
    // before the object exists and no cleaner is registered for a handle that was never returned.
    public constructor(`dbPath`: kotlin.String, `encryptionKey`: kotlin.String, `logDir`: kotlin.String) :
        this(UniffiWithHandle, 
    kotlin.run {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    val newHandle = UniffiLib.uniffi_youhavemail_fn_constructor_yhm_new(FfiConverterString.lower(`dbPath`), FfiConverterString.lower(`encryptionKey`), FfiConverterString.lower(`logDir`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    newHandle
})

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 so the object itself holds one count; destroy releases it, and every call adds
    // and removes one more around its native work.
    private val callCounter = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    // Only the first call decrements. If calls are in flight, freeing is deferred to the last of
    // them: counter 1, one call enters (2), destroy (1), call ends (0) and clean runs there.
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Makes the object usable with Kotlin's use {} and try-with-resources; it only forwards to
    // destroy, so repeated closes are harmless.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // The retry loop refuses to start once the counter is 0, meaning destroy has run and nothing
    // is in flight. It also refuses at Long.MAX_VALUE so the increment cannot wrap. The block
    // always sees a fresh clone, never the stored handle.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Asks the native side for a second handle to the same object, so the stored handle stays
    // owned by this instance while the clone is passed into each method call.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status: Pointer = UniffiRustCallStatusBuffer.get()
        val clonedHandle = UniffiLib.uniffi_youhavemail_fn_clone_yhm(handle, status)
        // Keep this object reachable until the native call has returned.
        Reference.reachabilityFence(this)
        if (status.getByte(0L) != 0.toByte()) {
            uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
        }
        return clonedHandle
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs once from clean or from the cleaner; the zero check keeps NoHandle objects from
         * reaching the native free. Failures use the null error handler, since there is no typed
         * error to raise here.
         */
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status: Pointer = UniffiRustCallStatusBuffer.get()
            UniffiLib.uniffi_youhavemail_fn_free_yhm(handle, status)
            if (status.getByte(0L) != 0.toByte()) {
                uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
            }
        }
    }

    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `androidDismissNotifcation`(`id`: kotlin.Int) =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // The id is lowered to its native form and the handle comes from callWithHandle as it; nothing
    // is returned, so no lift step follows.
    UniffiLib.uniffi_youhavemail_fn_method_yhm_android_dismiss_notifcation(it, 
        FfiConverterInt.lower(`id`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `androidGetNotificationIds`(`messageIds`: List<kotlin.String>): List<kotlin.Int> =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // The list of message ids is lowered to one native value; the returned native value is lifted
    // to a List of Int by the let, after callWithHandle has already released its count.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhm_android_get_notification_ids(it, 
        FfiConverterSequenceString.lower(`messageIds`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterSequenceInt.lift(it)
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `androidGetOrCreateNotificationIds`(`email`: kotlin.String): AccountNotificationIds =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // One email yields an AccountNotificationIds record, lifted from the native result once the
    // call has returned.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhm_android_get_or_create_notification_ids(it, 
        FfiConverterString.lower(`email`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterTypeAccountNotificationIds.lift(it)
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `androidNextMailNotificationId`(`email`: kotlin.String, `messageId`: kotlin.String): kotlin.Int =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // Both strings are lowered in order, email then message id, matching the native function's
    // parameter order; the Int result is lifted afterwards.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhm_android_next_mail_notification_id(it, 
        FfiConverterString.lower(`email`),
        FfiConverterString.lower(`messageId`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterInt.lift(it)
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `applyAction`(`email`: kotlin.String, `action`: kotlin.String) =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // Sends the email and action strings as given; any rejection comes back through the status
    // buffer as a YhmException.
    UniffiLib.uniffi_youhavemail_fn_method_yhm_apply_action(it, 
        FfiConverterString.lower(`email`),
        FfiConverterString.lower(`action`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `poll`(): List<Event> =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // Returns whatever events the native poll produced, lifted into a List of Event.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhm_poll(it, status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterSequenceTypeEvent.lift(it)
    }
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN")
    @Throws(YhmException::class)override fun `pollInterval`(): kotlin.ULong =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // The native value is lifted as an unsigned long; callers get a ULong, not a signed Long.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhm_poll_interval(it, status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterULong.lift(it)
    }
    
    

    // An empty companion gives a target for extension functions declared on Yhm.Companion.
    companion object
    
}
