package dev.valviren.youhavemail

import com.sun.jna.Memory
import com.sun.jna.Pointer

/**
 * One native UniffiRustCallStatus per thread. get() zeroes it for the next call; a failing call
 * sets the code at byte 0 and the error buffer (capacity, len, data) at 8, which takeFailure
 * copies out before the memory is reused.
 */
object UniffiRustCallStatusBuffer {
    private val status = ThreadLocal.withInitial { Memory(UniffiRustCallStatus().size().toLong()) }

    fun get(): Pointer = status.get().also { it.clear() }

    fun takeFailure(status: Pointer): UniffiRustCallStatus = UniffiRustCallStatus().apply {
        code = status.getByte(0)
        error_buf = RustBuffer.create(status.getLong(8).toULong(), status.getLong(16).toULong(), status.getPointer(24))
    }
}
