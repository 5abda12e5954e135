/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultU8 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteU8 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultU8.UniffiByValue,
    )
}
