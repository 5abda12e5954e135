package dev.valviren.youhavemail

/**
 * Turns the error buffer of a call that failed with code 1 into the exception to throw.
 */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
