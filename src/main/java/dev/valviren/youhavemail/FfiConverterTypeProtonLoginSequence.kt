/*
 * Maps a ProtonLoginSequence to a Long handle and back; read and write go through lift and lower,
 * storing that handle as a single long.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProtonLoginSequence: FfiConverter<ProtonLoginSequence, Long> {
    override fun lower(value: ProtonLoginSequence): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ProtonLoginSequence {
        return ProtonLoginSequence(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ProtonLoginSequence {
        return lift(buf.getLong())
    }

    /**
     * Eight bytes: one long, matching what write puts.
     */
    override fun allocationSize(value: ProtonLoginSequence) = 8UL

    override fun write(value: ProtonLoginSequence, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
