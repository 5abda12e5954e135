/*
 * Encodes an optional String as a one-byte presence tag, 0 for null and 1 otherwise, followed by
 * the string's own encoding when present; read, write and allocationSize must agree on this
 * layout.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAction: FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        // A leading tag byte of 0 means no value follows
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            // Only the tag byte is needed for null.
            return 1UL
        } else {
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
