/*
 * Maps a nullable Protocol to and from a buffer layout of one tag byte plus, when non-null, the
 * FfiConverterTypeProtocol encoding.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterOptionalTypeProtocol: FfiConverterRustBuffer<Protocol?> {
    override fun read(buf: ByteBuffer): Protocol? {
        // A leading tag byte of 0 means no value follows
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeProtocol.read(buf)
    }

    override fun allocationSize(value: Protocol?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Example: if the Protocol encoding takes n bytes, the total is n + 1, with one extra
            // byte for the tag.
            return 1UL + FfiConverterTypeProtocol.allocationSize(value)
        }
    }

    override fun write(value: Protocol?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeProtocol.write(value, buf)
        }
    }
}
