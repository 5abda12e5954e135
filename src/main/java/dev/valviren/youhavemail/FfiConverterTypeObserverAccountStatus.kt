/*
 * Encodes an ObserverAccountStatus as a 4-byte int equal to its ordinal plus one.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeObserverAccountStatus : FfiConverterRustBuffer<ObserverAccountStatus> {
    override fun read(buf: ByteBuffer) =
        try {
            // Maps 1 to the first constant; 0 or a value past the last throws RuntimeException.
            ObserverAccountStatus.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: ObserverAccountStatus) = 4UL

    override fun write(value: ObserverAccountStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
