/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultRustBuffer structure
 * passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultRustBuffer.UniffiByValue,
    )
}
