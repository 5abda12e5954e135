/*
 * Encodes a list of YhmAccount as a 4-byte count followed by each element in order, each one
 * handled by FfiConverterTypeYhmAccount; allocationSize is 4 plus the sum of the element sizes.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterSequenceTypeYhmAccount: FfiConverterRustBuffer<List<YhmAccount>> {
    override fun read(buf: ByteBuffer): List<YhmAccount> {
        val len = buf.getInt()
        // A negative count makes List throw before any element is read.
        return List<YhmAccount>(len) {
            FfiConverterTypeYhmAccount.read(buf)
        }
    }

    override fun allocationSize(value: List<YhmAccount>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeYhmAccount.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<YhmAccount>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeYhmAccount.write(it, buf)
        }
    }
}
