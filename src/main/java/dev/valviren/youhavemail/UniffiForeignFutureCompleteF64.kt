/*
 * A JNA callback that gets callback data and a UniffiForeignFutureResultF64 passed by value.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    fun callback(
        `callbackData`: Long,
        `result`: UniffiForeignFutureResultF64.UniffiByValue,
    )
}
