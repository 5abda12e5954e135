/*
 * Closed set of credentials messages: Cancel and Submit carry no data, while SetEmail and
 * SetPassword each carry a string in v1.
 */
package dev.valviren.youhavemail

sealed class YhmUserCredentialsMessage {
    object Cancel: YhmUserCredentialsMessage()
    object Submit: YhmUserCredentialsMessage()
    data class SetEmail(val v1: String): YhmUserCredentialsMessage() {companion object}
    data class SetPassword(val v1: String): YhmUserCredentialsMessage() {companion object}
    companion object
}
