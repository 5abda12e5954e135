/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultF32 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteF32 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultF32.UniffiByValue,
    )
}
