/*
 * Holds one address's display name, email and enabled flag, all mutable.
 */
package dev.valviren.youhavemail

// Application view models

data class YhmProtonAddress(var displayName: String, var email: String, var enabled: Boolean) {
    companion object
}
