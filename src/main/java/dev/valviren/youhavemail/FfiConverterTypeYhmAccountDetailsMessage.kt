/*
 * Encodes YhmAccountDetailsMessage as a 4-byte int holding its ordinal plus one. read subtracts
 * one to index values(), and any out-of-range int becomes a RuntimeException that wraps the index
 * error.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmAccountDetailsMessage: FfiConverterRustBuffer<YhmAccountDetailsMessage> {
    override fun read(buf: ByteBuffer) = try {
        YhmAccountDetailsMessage.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: YhmAccountDetailsMessage) = 4UL

    override fun write(value: YhmAccountDetailsMessage, buf: ByteBuffer) {
        // Reordering the enum constants changes these numbers, so both sides must share one
        // constant order.
        buf.putInt(value.ordinal + 1)
    }

}
