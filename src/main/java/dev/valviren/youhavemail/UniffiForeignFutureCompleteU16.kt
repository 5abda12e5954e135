/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultU16 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultU16.UniffiByValue,
    )
}
