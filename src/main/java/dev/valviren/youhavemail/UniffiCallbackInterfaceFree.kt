/*
 * A JNA callback that receives a Long handle and returns nothing.
 */
package dev.valviren.youhavemail

internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(
        `handle`: Long,
    )
}
