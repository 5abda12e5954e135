/*
 * The app's state machine on the native side, held by handle in the pattern of Yhm.kt (call
 * counter, cleaner, status buffer): view is the current screen, update hands it a message, close
 * frees the handle.
 */
package dev.valviren.youhavemail

import com.sun.jna.Pointer
import java.lang.ref.Reference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class YhmApp : Disposable, AutoCloseable
{

    // Takes ownership of handle. The registered cleanup holds only the handle, not this object, so
    // it does not keep the wrapper reachable. It frees the native object once the wrapper is
    // collected, unless destroy freed it first.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each call in flight adds one. Whoever brings
    // it to 0 frees the handle: for example, a destroy during a call turns 2 into 1, and the
    // call's finally turns 1 into 0 and cleans.
    private val callCounter = AtomicLong(1L)

    override fun destroy() {
        // The flag lets only the first destroy or close drop the initial count, so a repeat cannot
        // take away a running call's count.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Increments only from a non-zero count, so no call can start once the handle is freed.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a clone from uniffiCloneHandle, not the stored handle.
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        val status: Pointer = UniffiRustCallStatusBuffer.get()
        val clonedHandle = UniffiLib.uniffi_youhavemail_fn_clone_yhmapp(handle, status)
        // Keeps this object reachable until the clone call returns, so the cleaner cannot free the
        // handle during that call.
        Reference.reachabilityFence(this)
        if (status.getByte(0L) != 0.toByte()) {
            uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
        }
        return clonedHandle
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            val status: Pointer = UniffiRustCallStatusBuffer.get()
            UniffiLib.uniffi_youhavemail_fn_free_yhmapp(handle, status)
            if (status.getByte(0L) != 0.toByte()) {
                uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
            }
        }
    }

    fun `view`(): YhmAppView =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // The raw result is lifted only after callWithHandle has released its count.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhmapp_view(it, status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterTypeYhmAppView.lift(it)
    }

    // Returns at once; the outcome comes back through YhmAppUpdates.
    fun `update`(`message`: YhmMessage) =
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    UniffiLib.uniffi_youhavemail_fn_method_yhmapp_update(it,
        FfiConverterTypeYhmMessage.lower(`message`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    }

    companion object
}
