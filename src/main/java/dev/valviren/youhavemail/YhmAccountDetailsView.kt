package dev.valviren.youhavemail

/**
 * State of the account details screen; the has* flags say which actions the backend offers.
 */
data class YhmAccountDetailsView(
    var email: String,
    var backend: String,
    var accountState: YhmAccountState,
    var busyState: YhmBusyState,
    var isLoggedOut: Boolean,
    var hasBackendPreferences: Boolean,
    var hasProxySupport: Boolean,
    var hasLogoutSupport: Boolean,
) {
    companion object
}
