/*
 * Maps each ProtonHumanVerificationType to a 4-byte integer equal to its ordinal plus one, so the
 * first constant is 1.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProtonHumanVerificationType: FfiConverterRustBuffer<ProtonHumanVerificationType> {
    override fun read(buf: ByteBuffer) = try {
        // A value of 0, or one above the constant count, indexes outside values() and becomes a
        // RuntimeException.
        ProtonHumanVerificationType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ProtonHumanVerificationType) = 4UL

    override fun write(value: ProtonHumanVerificationType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
