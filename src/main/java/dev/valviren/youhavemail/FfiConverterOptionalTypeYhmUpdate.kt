/*
 * Reads and writes a nullable YhmUpdate as a tag byte, 0 for absent and 1 for present, with
 * FfiConverterTypeYhmUpdate handling the payload.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterOptionalTypeYhmUpdate: FfiConverterRustBuffer<YhmUpdate?> {
    override fun read(buf: ByteBuffer): YhmUpdate? {
        // A leading tag byte of 0 means no value follows
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeYhmUpdate.read(buf)
    }

    override fun allocationSize(value: YhmUpdate?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeYhmUpdate.allocationSize(value)
        }
    }

    override fun write(value: YhmUpdate?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must precede the payload so read can check it before delegating.
            buf.put(1)
            FfiConverterTypeYhmUpdate.write(value, buf)
        }
    }
}
