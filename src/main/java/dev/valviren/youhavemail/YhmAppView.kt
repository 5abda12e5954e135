/*
 * Represents a view state as a closed set of cases, where each case except Empty wraps exactly one
 * view object in its v1 property. A when over YhmAppView can therefore be exhaustive and read the
 * matching view data.
 */
package dev.valviren.youhavemail

sealed class YhmAppView {
    /**
     * Empty carries no data and is one shared instance, so it is equal only to itself.
     */
    object Empty : YhmAppView()

    data class Main(
        val v1: YhmMainView,
    ) : YhmAppView() {
        companion object
    }

    data class Settings(
        val v1: YhmSettingsView,
    ) : YhmAppView() {
        companion object
    }

    data class Backends(
        val v1: YhmBackendsView,
    ) : YhmAppView() {
        companion object
    }

    data class Proxy(
        val v1: YhmProxyView,
    ) : YhmAppView() {
        companion object
    }

    data class AccountDetails(
        val v1: YhmAccountDetailsView,
    ) : YhmAppView() {
        companion object
    }

    data class ImapCredentials(
        val v1: YhmImapCredentialsView,
    ) : YhmAppView() {
        companion object
    }

    data class UserCredentials(
        val v1: YhmUserCredentialsView,
    ) : YhmAppView() {
        companion object
    }

    data class Twofa(
        val v1: YhmTwofaView,
    ) : YhmAppView() {
        companion object
    }

    data class ProtonHv(
        val v1: YhmProtonHvView,
    ) : YhmAppView() {
        companion object
    }

    data class ProtonAddresses(
        val v1: YhmProtonAddressesView,
    ) : YhmAppView() {
        companion object
    }

    companion object
}
