/*
 * Defines the errors that cross the Rust boundary as one sealed exception type, so a when over its
 * variants can be exhaustive. Each variant holds a single string, v1, and reports it as its
 * message.
 */
package dev.valviren.youhavemail

sealed class YhmException : kotlin.Exception() {

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<YhmException> {
        /**
         * Turns the error buffer of a failed Rust call into the matching YhmException subclass by
         * handing it to FfiConverterTypeYhmError.
         */
        override fun lift(error_buf: RustBuffer.ByValue): YhmException = FfiConverterTypeYhmError.lift(error_buf)
    }

    class AccountAlreadyExist(val v1: String) : YhmException() {
        /**
         * For v1 = "timeout" the message reads v1=timeout.
         */
        override val message
            get() = "v1=$v1"
    }

    class AccountNotFound(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class Backend(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class BackendNotFound(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class Other(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class ProxyTest(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class State(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

    class V1Import(val v1: String) : YhmException() {
        override val message
            get() = "v1=$v1"
    }

}
