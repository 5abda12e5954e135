/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultI32 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultI32.UniffiByValue,
    )
}
