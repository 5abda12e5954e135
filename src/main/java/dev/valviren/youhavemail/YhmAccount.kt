/*
 * An account's address paired with its current state; both fields can be reassigned.
 */
package dev.valviren.youhavemail

data class YhmAccount(var email: String, var state: YhmAccountState) {
    companion object
}
