/*
 * Writes a List<NewEmail> as its size in a four-byte integer and then each NewEmail's encoding,
 * and reads it back in the same order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterSequenceTypeNewEmail: FfiConverterRustBuffer<List<NewEmail>> {
    override fun read(buf: ByteBuffer): List<NewEmail> {
        val len = buf.getInt()
        return List<NewEmail>(len) {
            FfiConverterTypeNewEmail.read(buf)
        }
    }

    override fun allocationSize(value: List<NewEmail>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeNewEmail.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<NewEmail>, buf: ByteBuffer) {
        // The count goes first so read knows how many NewEmail entries to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeNewEmail.write(it, buf)
        }
    }
}
