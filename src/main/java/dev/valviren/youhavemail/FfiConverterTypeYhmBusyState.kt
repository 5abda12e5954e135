/*
 * Stores a YhmBusyState as a four-byte Int equal to its ordinal plus one; read subtracts the one.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmBusyState : FfiConverterRustBuffer<YhmBusyState> {
    override fun read(buf: ByteBuffer) = try {
        // A wire value of 0 gives index -1, and any value above the enum's count overruns the
        // array; both are caught below.
        YhmBusyState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: YhmBusyState) = 4UL

    override fun write(value: YhmBusyState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
