/*
 * Handles call errors that carry no declared error type: it frees the error buffer without reading
 * it and always returns a generic InternalException.
 */
package dev.valviren.youhavemail

// The `UniffiRustCallStatusErrorHandler` implementation for `InternalException`
internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
