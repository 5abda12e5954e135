/*
 * Defines the errors a Proton login can raise as a closed set of nested Exception subclasses, some
 * carrying one payload v1 and some none. The companion ErrorHandler rebuilds the matching subclass
 * from an error buffer by delegating to FfiConverterTypeProtonLoginError, so callers can match
 * exhaustively with when.
 */
package dev.valviren.youhavemail

sealed class ProtonLoginException: Exception() {
        // Each variant is a nested class
        class Http(
            val v1: String
        ) : ProtonLoginException() {
            /**
             * Variants with a payload report the message as "v1=" plus the value's string form,
             * e.g. Http("timeout") gives "v1=timeout".
             */
            override val message
                get() = "v1=$v1"
        }
        
        class Api(
            val v1: String
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class HumanVerificationRequired(
            val v1: ProtonHumanVerification
         ) : ProtonLoginException() {
            /**
             * Uses the data class toString, so the text lists both the methods and the token, e.g.
             * "v1=ProtonHumanVerification(methods=[CAPTCHA], token=...)".
             */
            override val message
                get() = "v1=$v1"
         }
        
        class HumanVerificationTypeNotSupported(
            val v1: ProtonHumanVerificationType
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class InvalidHumanVerificationData(
        ) : ProtonLoginException() {
            /**
             * Variants without a payload have an empty message rather than null.
             */
            override val message
                get() = ""
        }
        
        class Srp(
            val v1: String
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class CreateAccount(
            val v1: YhmException
        ) : ProtonLoginException() {
            /**
             * Wraps a YhmException, so the message embeds that exception's toString.
             */
            override val message
                get() = "v1=$v1"
        }
        
        class AuthStore(
            val v1: String
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class SrpServerProof(
            val v1: String
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class Unsupported2Fa(
            val v1: String
        ) : ProtonLoginException() {
            override val message
                get() = "v1=$v1"
        }
        
        class Invalid(
        ) : ProtonLoginException() {
            override val message
                get() = ""
        }
        
        class InvalidState(
        ) : ProtonLoginException() {
            override val message
                get() = ""
        }
        

    /**
     * Bridge for Rust calls that report an error status: the error buffer is lifted into one of
     * the subclasses above.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ProtonLoginException> {
        override fun lift(error_buf: RustBuffer.ByValue): ProtonLoginException = FfiConverterTypeProtonLoginError.lift(error_buf)
    }
}
