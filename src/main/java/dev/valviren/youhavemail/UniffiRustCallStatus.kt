package dev.valviren.youhavemail

import com.sun.jna.Structure

/**
 * The status of a native call: code 0 success, 1 the function's own error, 2 an unexpected one;
 * on failure error_buf holds the lowered error or message. Laid out as code at 0, error_buf at 8.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField
    var code: Byte = 0
    @JvmField
    var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}
