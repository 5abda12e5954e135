/*
 * Serializes a nullable Auth as a presence tag byte followed, only when the tag is 1, by the bytes
 * that FfiConverterTypeAuth produces.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAuth: FfiConverterRustBuffer<Auth?> {
    override fun read(buf: ByteBuffer): Auth? {
        // A leading tag byte of 0 means no value follows
        if (buf.get().toInt() == 0) {
            return null
        }
        // Any nonzero tag is treated as present, so reading continues at the byte after the tag.
        return FfiConverterTypeAuth.read(buf)
    }

    override fun allocationSize(value: Auth?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAuth.allocationSize(value)
        }
    }

    override fun write(value: Auth?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAuth.write(value, buf)
        }
    }
}
