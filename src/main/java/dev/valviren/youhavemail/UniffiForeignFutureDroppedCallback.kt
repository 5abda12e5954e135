/*
 * A JNA callback that takes one Long handle and returns nothing.
 */
package dev.valviren.youhavemail

internal interface UniffiForeignFutureDroppedCallback : com.sun.jna.Callback {
    fun callback(
        `handle`: Long,
    )
}
