/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultI16 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultI16.UniffiByValue,
    )
}
