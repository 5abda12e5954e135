package dev.valviren.youhavemail

/**
 * Top Level presentation model of app.
 */
data class YhmMainView(
    var accounts: List<YhmAccount>,
) {
    /**
     * Empty, so extensions can be declared on YhmMainView.Companion.
     */
    companion object
}
