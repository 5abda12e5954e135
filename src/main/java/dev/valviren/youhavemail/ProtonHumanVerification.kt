/*
 * Pairs a mutable list of human-verification types with a token string.
 */
package dev.valviren.youhavemail

data class ProtonHumanVerification (
    var methods: List<ProtonHumanVerificationType>, 
    var token: kotlin.String
) {
    companion object
}
