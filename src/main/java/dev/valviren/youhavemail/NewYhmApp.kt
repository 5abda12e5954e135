package dev.valviren.youhavemail

import com.sun.jna.Pointer

/**
 * Starts the app's state machine over yhm, with the stream of its updates.
 */
@Throws(YhmException::class)
fun `newYhmApp`(`yhm`: Yhm): YhmAppAndUpdates {
    val status: Pointer = UniffiRustCallStatusBuffer.get()
    val result = UniffiLib.uniffi_youhavemail_fn_func_new_yhm_app(FfiConverterTypeYhm.lower(`yhm`), status)
    if (status.getByte(0L) != 0.toByte()) {
        uniffiHandleCallError(YhmException.ErrorHandler, UniffiRustCallStatusBuffer.takeFailure(status))
    }
    return FfiConverterTypeYhmAppAndUpdates.lift(result)
}
