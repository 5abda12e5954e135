/*
 * Defines two message cases: Select carries one string in v1, and Cancel carries no data.
 */
package dev.valviren.youhavemail

sealed class YhmBackendsMessage {
    data class Select(val v1: kotlin.String) : YhmBackendsMessage() {
        companion object
    }

    object Cancel : YhmBackendsMessage()

    companion object
}
