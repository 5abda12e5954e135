/*
 * Lists the three human-verification kinds: captcha, email and SMS.
 */
package dev.valviren.youhavemail

enum class ProtonHumanVerificationType {
    CAPTCHA,
    EMAIL,
    SMS;

    companion object
}
