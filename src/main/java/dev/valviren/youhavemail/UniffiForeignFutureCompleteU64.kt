/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultU64 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteU64 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultU64.UniffiByValue,
    )
}
