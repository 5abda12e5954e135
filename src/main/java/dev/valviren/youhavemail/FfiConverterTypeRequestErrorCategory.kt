/*
 * Converts a RequestErrorCategory to a 4-byte int of ordinal plus one and back; unknown ints
 * become a RuntimeException.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeRequestErrorCategory : FfiConverterRustBuffer<RequestErrorCategory> {
    override fun read(buf: ByteBuffer) =
        try {
            RequestErrorCategory.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RequestErrorCategory) = 4UL

    override fun write(value: RequestErrorCategory, buf: ByteBuffer) {
        // Example: the third constant, ordinal 2, is written as 3.
        buf.putInt(value.ordinal + 1)
    }
}
