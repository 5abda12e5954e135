/*
 * Puts each screen's own message type under one sealed parent: every subclass wraps exactly one
 * payload in v1, so code matches on the subclass to learn the screen and then reads v1 for that
 * screen's message. Because the hierarchy is sealed, a when expression over YhmScreenMessage can
 * be checked for covering all ten cases. As data classes, two wrappers are equal when their
 * payloads are equal.
 */
package dev.valviren.youhavemail

/**
 *  Messages grouped by the screen they belong to
 */
sealed class YhmScreenMessage {

    /**
     * An empty companion object gives extension functions a YhmScreenMessage.Companion receiver to
     * attach to.
     */
    companion object;

    data class Main(val v1: YhmMainMessage) : YhmScreenMessage() {
        companion object;
    }

    data class Settings(val v1: YhmSettingsMessage) : YhmScreenMessage() {
        companion object;
    }

    data class UserCredentials(val v1: YhmUserCredentialsMessage) : YhmScreenMessage() {
        companion object;
    }

    data class Twofa(val v1: YhmTwofaMessage) : YhmScreenMessage() {
        companion object;
    }

    data class ProtonHv(val v1: YhmProtonHvMessage) : YhmScreenMessage() {
        companion object;
    }

    data class ImapCredentialsMessage(val v1: YhmImapCredentialsMessage) : YhmScreenMessage() {
        companion object;
    }

    data class ProtonAddresses(val v1: YhmProtonAddressesMessage) : YhmScreenMessage() {
        companion object;
    }

    data class Proxy(val v1: YhmProxyMessage) : YhmScreenMessage() {
        companion object;
    }

    data class Backends(val v1: YhmBackendsMessage) : YhmScreenMessage() {
        companion object;
    }

    data class AccountDetails(val v1: YhmAccountDetailsMessage) : YhmScreenMessage() {
        companion object;
    }
}
