/*
 * The stream of a YhmApp's updates, held by handle in the pattern of Yhm.kt. nextAsync waits on
 * an IO thread, so its caller's thread is never blocked; null means the stream has ended.
 */
package dev.valviren.youhavemail

import com.sun.jna.Pointer
import java.lang.ref.Reference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public open class YhmAppUpdates : Disposable, AutoCloseable
{

    // Takes ownership of handle. The registered cleanup captures only the handle, so the wrapper
    // can still be collected and its handle freed then.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // Holds 1 for the object plus one per call in flight. Reaching 0, whether from destroy or from
    // a call's end, frees the handle.
    private val callCounter = AtomicLong(1L)

    override fun destroy() {
        // Only the first destroy drops the object's own count; later ones do nothing.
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
        // As in YhmApp, calls are refused once the count has hit 0. The count is raised by
        // compare-and-set, retrying if another thread changed it first.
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
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        val status: Pointer = UniffiRustCallStatusBuffer.get()
        val clonedHandle = UniffiLib.uniffi_youhavemail_fn_clone_yhmappupdates(handle, status)
        // Without this fence the wrapper could be collected, and the handle freed, while the clone
        // call still runs.
        Reference.reachabilityFence(this)
        if (status.getByte(0L) != 0.toByte()) {
            uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
        }
        return clonedHandle
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            val status: Pointer = UniffiRustCallStatusBuffer.get()
            // A failed free throws on whichever thread runs the cleanup.
            UniffiLib.uniffi_youhavemail_fn_free_yhmappupdates(handle, status)
            if (status.getByte(0L) != 0.toByte()) {
                uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
            }
        }
    }

    // The result is lifted on the IO thread too, so a caller cancelled meanwhile leaks no buffer.
    suspend fun `nextAsync`(): YhmUpdate? = withContext(Dispatchers.IO) {
        // The counted call, including its native wait, runs inside the IO context; the caller
        // suspends until it returns.
        callWithHandle {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    // This call can block until the next update arrives; an ended stream lifts to null below.
    val result = UniffiLib.uniffi_youhavemail_fn_method_yhmappupdates_next(it, status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    result
    }.let {
        FfiConverterOptionalTypeYhmUpdate.lift(it)
    }
    }

    companion object
}
