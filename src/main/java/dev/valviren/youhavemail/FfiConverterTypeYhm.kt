/*
 * Passes a Yhm as a single 8-byte Long: write stores whatever lower returns, and read rebuilds a
 * Yhm through lift.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhm: FfiConverter<Yhm, Long> {
    override fun lift(value: Long): Yhm {
        return Yhm(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Yhm {
        return lift(buf.getLong())
    }

    /**
     * This returns value.uniffiCloneHandle() rather than a stored field, so each lower or write
     * call invokes it once.
     */
    override fun lower(value: Yhm): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: Yhm) = 8UL

    override fun write(value: Yhm, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

}
