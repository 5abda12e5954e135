/*
 * Passes Int values through lift and lower unchanged, and reads or writes each one as a fixed
 * four-byte integer in the buffer's current byte order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterInt: FfiConverter<Int, Int> {
    override fun lift(value: Int): Int {
        return value
    }

    override fun read(buf: ByteBuffer): Int {
        return buf.getInt()
    }

    override fun lower(value: Int): Int {
        return value
    }

    override fun allocationSize(value: Int): ULong {
        return 4UL
    }

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
