/*
 * Serializes a list of ProtonHumanVerificationType values into a byte buffer and back. The format
 * is a 4-byte count followed by each element, in list order, written by the single-element
 * converter.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeProtonHumanVerificationType: FfiConverterRustBuffer<List<ProtonHumanVerificationType>> {
    override fun read(buf: ByteBuffer): List<ProtonHumanVerificationType> {
        val len = buf.getInt()
        // Reads exactly len elements. A negative count makes list creation throw, and a count
        // larger than the buffer holds fails when an element read runs past the end.
        return List<ProtonHumanVerificationType>(len) {
            FfiConverterTypeProtonHumanVerificationType.read(buf)
        }
    }

    override fun allocationSize(value: List<ProtonHumanVerificationType>): ULong {
        val sizeForLength = 4UL
        // Example: three elements at 4 bytes each give 4 + 12 = 16 bytes.
        val sizeForItems = value.map { FfiConverterTypeProtonHumanVerificationType.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ProtonHumanVerificationType>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeProtonHumanVerificationType.write(it, buf)
        }
    }
}
