/*
 * Actions on the address list: toggle one address by email, set filtering on or off, or cancel.
 */
package dev.valviren.youhavemail

sealed class YhmProtonAddressesMessage {
    data class ToggleAddress(val email: String, val enabled:Boolean) : YhmProtonAddressesMessage() {
        companion object
    }

    data class SetFilteringEnabled(val v1:Boolean) : YhmProtonAddressesMessage() {
        companion object
    }

    object Cancel : YhmProtonAddressesMessage()

    companion object
}
