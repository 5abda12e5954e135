/*
 * Declares the login-sequence operations that ProtonLoginSequence implements by forwarding each
 * call to native code, and marks every method as able to throw ProtonLoginException.
 */
package dev.valviren.youhavemail

public interface ProtonLoginSequenceInterface {
    
    @Throws(ProtonLoginException::class)
    fun `captcha`(`token`: String): String

    
    @Throws(ProtonLoginException::class)
    fun `createAccount`(`yhm`: Yhm)

    
    @Throws(ProtonLoginException::class)
    fun `isAwaitingTotp`(): Boolean

    
    @Throws(ProtonLoginException::class)
    fun `isLoggedIn`(): Boolean

    
    @Throws(ProtonLoginException::class)
    fun `isLoggedOut`(): Boolean

    
    /**
     * humanVerification may be null; the implementation lowers it as an optional string.
     */
    @Throws(ProtonLoginException::class)
    fun `login`(`email`: String, `password`: String, `humanVerification`: String?)

    
    @Throws(ProtonLoginException::class)
    fun `submitTotp`(`code`: String)

    

    companion object
}
