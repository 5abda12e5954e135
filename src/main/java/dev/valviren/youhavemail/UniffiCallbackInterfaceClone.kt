/*
 * A JNA callback that receives a Long handle and returns a Long.
 */
package dev.valviren.youhavemail

internal interface UniffiCallbackInterfaceClone : com.sun.jna.Callback {
    fun callback(
        `handle`: Long,
    ): Long
}
