/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultI8 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultI8.UniffiByValue,
    )
}
