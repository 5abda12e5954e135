/*
 * Native-callable entry taking a handle, a method number, and argument and output buffers; returns
 * an int.
 */
package dev.valviren.youhavemail

import com.sun.jna.Callback

public interface ForeignCallback : Callback {
    public fun invoke(`handle`: Long, `method`: Int, `args`: RustBuffer.ByValue, `outBuf`: RustBufferByReference): Int
}
