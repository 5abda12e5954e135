/*
 * Mutable twofa form state: the entered code and a submitting flag.
 */
package dev.valviren.youhavemail

data class YhmTwofaView(var submitting: Boolean, var code: String) {
    companion object
}
