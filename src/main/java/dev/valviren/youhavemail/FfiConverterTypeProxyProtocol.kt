/*
 * Stores a ProxyProtocol as a 4-byte int holding its ordinal plus one, so reordering the enum
 * constants changes the encoding.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeProxyProtocol : FfiConverterRustBuffer<ProxyProtocol> {
    override fun read(buf: ByteBuffer) =
        try {
            ProxyProtocol.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    /**
     * Every constant takes exactly four bytes.
     */
    override fun allocationSize(value: ProxyProtocol) = 4UL

    override fun write(value: ProxyProtocol, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
