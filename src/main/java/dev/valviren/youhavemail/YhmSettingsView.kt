package dev.valviren.youhavemail

/**
 * State of the Settings screen.
 */
data class YhmSettingsView(
    var intervals: List<ULong>,
    var selectedInterval: UInt
) {
    /**
     * Fields are var, so mutating them changes equals and hashCode results.
     */
    companion object;
}
