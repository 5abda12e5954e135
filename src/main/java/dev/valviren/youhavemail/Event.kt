package dev.valviren.youhavemail

/**
 * What a poll reports per account: new mail (with the ids of earlier notifications to dismiss),
 * or that the account is logged out, offline, failing (v2 is the error text) or was reset.
 */
sealed class Event {
    data class Email(
        val email: String,
        val backend: String,
        val emails: List<NewEmail>,
        val dissmisedIds: List<String>,
    ) : Event() {
        companion object
    }

    data class LoggedOut(val v1: String) : Event() {
        companion object
    }

    data class Offline(val v1: String) : Event() {
        companion object
    }

    data class Error(val v1: String, val v2: String) : Event() {
        companion object
    }

    data class AccountReset(val v1: String) : Event() {
        companion object
    }

    companion object
}
