/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultU32 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultU32.UniffiByValue,
    )
}
