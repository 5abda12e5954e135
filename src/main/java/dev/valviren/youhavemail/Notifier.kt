/*
 * Event callbacks the native side raises; ForeignCallbackTypeNotifier maps method indexes 1
 * through 9 to these functions, in declaration order, decoding each argument from a buffer in
 * parameter order.
 */
package dev.valviren.youhavemail

interface Notifier {
    fun newEmail(
        `account`: kotlin.String,
        `backend`: kotlin.String,
        `sender`: kotlin.String,
        `subject`: kotlin.String,
    )
    fun accountAdded(
        `email`: kotlin.String,
        `backend`: kotlin.String,
        `proxy`: Proxy?,
    )
    fun accountLoggedOut(`email`: kotlin.String)
    fun accountRemoved(`email`: kotlin.String)
    fun accountOffline(`email`: kotlin.String)
    fun accountOnline(`email`: kotlin.String)
    /**
     * The error argument is decoded with FfiConverterTypeServiceError, after the email string.
     */
    fun accountError(
        `email`: kotlin.String,
        `error`: ServiceException,
    )
    fun proxyApplied(
        `email`: kotlin.String,
        `proxy`: Proxy?,
    )
    fun `error`(`msg`: kotlin.String)
}
