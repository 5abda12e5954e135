/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultVoid passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultVoid.UniffiByValue,
    )
}
