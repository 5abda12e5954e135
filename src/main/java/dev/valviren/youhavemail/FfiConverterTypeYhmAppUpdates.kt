/*
 * Moves a YhmAppUpdates across the boundary as one Long handle. write lowers it through
 * uniffiCloneHandle and stores 8 bytes, and read takes 8 bytes and lifts them into a new
 * YhmAppUpdates.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmAppUpdates: FfiConverter<YhmAppUpdates, Long> {
    override fun lower(value: YhmAppUpdates): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): YhmAppUpdates {
        return YhmAppUpdates(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): YhmAppUpdates {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: YhmAppUpdates) = 8UL

    override fun write(value: YhmAppUpdates, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
