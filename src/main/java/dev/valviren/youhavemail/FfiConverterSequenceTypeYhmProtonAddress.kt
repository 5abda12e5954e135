/*
 * Encodes a list of YhmProtonAddress as a 4-byte count followed by each element in list order,
 * each one handled by FfiConverterTypeYhmProtonAddress; allocationSize is 4 plus the sum of the
 * element sizes, so an empty list takes 4 bytes.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterSequenceTypeYhmProtonAddress: FfiConverterRustBuffer<List<YhmProtonAddress>> {
    override fun read(buf: ByteBuffer): List<YhmProtonAddress> {
        val len = buf.getInt()
        // A negative count makes List throw before any element is read.
        return List<YhmProtonAddress>(len) {
            FfiConverterTypeYhmProtonAddress.read(buf)
        }
    }

    override fun allocationSize(value: List<YhmProtonAddress>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeYhmProtonAddress.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<YhmProtonAddress>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeYhmProtonAddress.write(it, buf)
        }
    }
}
