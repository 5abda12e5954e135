/*
 * Of the YhmMainMessage variants, only OpenAccount carries a value, one string.
 */
package dev.valviren.youhavemail

sealed class YhmMainMessage {
    object NewAccount : YhmMainMessage()

    object Settings : YhmMainMessage()

    data class OpenAccount(val v1: String) : YhmMainMessage() {
        companion object
    }

    companion object
}
