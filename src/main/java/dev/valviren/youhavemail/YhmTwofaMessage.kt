/*
 * Closed set of twofa messages: Cancel and Submit carry no data, while SetCode carries a string in
 * v1.
 */
package dev.valviren.youhavemail

sealed class YhmTwofaMessage {
    object Cancel : YhmTwofaMessage()
    object Submit : YhmTwofaMessage()
    data class SetCode(val v1: String) : YhmTwofaMessage() {
        companion object
    }
    companion object
}
