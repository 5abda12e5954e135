/*
 * Encodes a list of YhmBackend as a 4-byte count followed by each element in order, each one
 * handled by FfiConverterTypeYhmBackend; allocationSize is 4 plus the sum of the element sizes.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterSequenceTypeYhmBackend: FfiConverterRustBuffer<List<YhmBackend>> {
    override fun read(buf: ByteBuffer): List<YhmBackend> {
        val len = buf.getInt()
        // A negative count makes List throw before any element is read.
        return List<YhmBackend>(len) {
            FfiConverterTypeYhmBackend.read(buf)
        }
    }

    override fun allocationSize(value: List<YhmBackend>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeYhmBackend.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<YhmBackend>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeYhmBackend.write(it, buf)
        }
    }
}
