/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultI64 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultI64.UniffiByValue,
    )
}
