package dev.valviren.youhavemail

/**
 * Throws for a failed call: code 1 is the function's own error, lifted by errorHandler; code 2 an
 * unexpected one, whose message is in the error buffer.
 */
fun <E : kotlin.Exception> uniffiHandleCallError(errorHandler: UniffiRustCallStatusErrorHandler<E>, failure: UniffiRustCallStatus): Nothing =
    when (failure.code) {
        1.toByte() -> throw errorHandler.lift(failure.error_buf)
        2.toByte() -> throw InternalException(FfiConverterString.lift(failure.error_buf))
        else -> throw InternalException("Unknown call status code: ${failure.code}")
    }
