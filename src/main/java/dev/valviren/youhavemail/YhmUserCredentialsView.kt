/*
 * Mutable credentials form state: the email, the password and a submitting flag.
 */
package dev.valviren.youhavemail

data class YhmUserCredentialsView(var email: String, var password: String, var submitting: Boolean) {
    companion object
}
