package dev.valviren.youhavemail

/**
 * Credentials for a proxy.
 */
data class Auth(var username: String, var password: String) {
    companion object
}
