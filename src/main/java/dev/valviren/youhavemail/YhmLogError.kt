/*
 * Lowers msg for the native log function; when the status byte is not zero, it throws the copied
 * failure as InternalException.
 */
package dev.valviren.youhavemail

import com.sun.jna.Pointer

/**
 * Writes msg to the native side's log.
 */
fun `yhmLogError`(`msg`: String) {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    UniffiLib.uniffi_youhavemail_fn_func_yhm_log_error(FfiConverterString.lower(`msg`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(UniffiNullRustCallStatusErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
}
