package dev.valviren.youhavemail

/// View state for hv
data class YhmProtonHvView(var url: String, var busy: Boolean) {
    /**
     * This empty companion lets extension functions be called on the type name.
     */
    companion object
}
