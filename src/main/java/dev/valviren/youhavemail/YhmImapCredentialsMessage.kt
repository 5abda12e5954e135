/*
 * Lists the inputs the IMAP credentials form can send: two plain signals, Cancel and Submit, and
 * setters that each carry one new field value.
 */
package dev.valviren.youhavemail

sealed class YhmImapCredentialsMessage {
    object Cancel : YhmImapCredentialsMessage()

    object Submit : YhmImapCredentialsMessage()

    data class SetEmail(val v1: String) : YhmImapCredentialsMessage() {
        companion object
    }

    data class SetPassword(val v1: String) : YhmImapCredentialsMessage() {
        companion object
    }

    /**
     * The port is a UShort, so its value always lies between 0 and 65535.
     */
    data class SetPort(val v1: UShort) : YhmImapCredentialsMessage() {
        companion object
    }

    data class SetHost(val v1: String) : YhmImapCredentialsMessage() {
        companion object
    }

    data class SetAllowSelfSigned(val v1: Boolean) : YhmImapCredentialsMessage() {
        companion object
    }

    companion object
}
