package dev.valviren.youhavemail

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

/**
 * This order must match the native struct layout: capacity, then len, then the data pointer.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    // Note: `capacity` and `len` are actually `ULong` values, but JNA doesn't support them.
    // Defining them as `Long` makes the layout match in terms of size and the raw values are never directly exposed to
    // Kotlin, so this should be fine.
    @JvmField
    var capacity: Long = 0
    @JvmField
    var len: Long = 0
    @JvmField
    var data: Pointer? = null

    /**
     * Only the fields are copied, so both buffers then share one native data pointer.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    /**
     * Null when data is null. The view covers len bytes, not capacity, and reads big-endian.
     */
    fun asByteBuffer() =
        this.data?.let {
            it.getByteBuffer(0, this.len)?.also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
        }

    /**
     * The equivalent of the `*mut RustBuffer` type.
     * Required for callbacks taking in an out pointer.
     */
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * The equivalent of the `RustBuffer` type, passed by value.
     */
    class ByValue : RustBuffer(), Structure.ByValue

    companion object {
        /**
         * The status is checked before the null test, so a native error is reported as that error.
         */
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue {
            val status = UniffiRustCallStatus()
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            val buffer = UniffiLib.ffi_youhavemail_rustbuffer_alloc(size.toLong(), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            if(buffer.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            return buffer
        }

        /**
         * Create RustBuffer instance.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue =
            RustBuffer.ByValue().also {
                // A value above Long.MAX_VALUE keeps its bits and turns negative, e.g. 2^63
                // becomes Long.MIN_VALUE.
                it.capacity = capacity.toLong()
                it.len = len.toLong()
                it.data = data
            }

        /**
         * This passes the buffer back to the native side, so buf must not be used afterwards.
         */
        internal fun free(buf: RustBuffer.ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.ffi_youhavemail_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
