/*
 * Encodes Protocol as a 4-byte int equal to its ordinal plus one, so the first constant is written
 * as 1.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProtocol: FfiConverterRustBuffer<Protocol> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 gives index -1 and too large a value overshoots the array; both raise
        // IndexOutOfBoundsException, which is rethrown as RuntimeException.
        Protocol.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Protocol) = 4UL

    override fun write(value: Protocol, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }

}
