/*
 * Throws through uniffiHandleCallError when the status code is not zero; a zero code returns
 * silently.
 */
package dev.valviren.youhavemail

fun <E : kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.code != 0.toByte()) {
        uniffiHandleCallError(errorHandler, status)
    }
}
