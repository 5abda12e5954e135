/*
 * Messages for hv: OnMessage carries one string, and Cancel carries nothing.
 */
package dev.valviren.youhavemail

sealed class YhmProtonHvMessage {
    data class OnMessage(val v1: String) : YhmProtonHvMessage() {
        companion object
    }

    object Cancel : YhmProtonHvMessage()

    companion object
}
