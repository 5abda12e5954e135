package dev.valviren.youhavemail

/**
 * What newYhmApp returns: the app and the stream of its updates.
 */
data class YhmAppAndUpdates(var app: YhmApp, var updates: YhmAppUpdates) {
    companion object
}
