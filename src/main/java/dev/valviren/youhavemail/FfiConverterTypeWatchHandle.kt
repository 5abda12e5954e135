/*
 * Maps a WatchHandle to a Long handle and back, with buffer reads and writes wrapping lift and
 * lower around one long.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeWatchHandle: FfiConverter<WatchHandle, Long> {
    override fun lower(value: WatchHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): WatchHandle {
        return WatchHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): WatchHandle {
        return lift(buf.getLong())
    }

    /**
     * Always 8: write stores exactly one long.
     */
    override fun allocationSize(value: WatchHandle) = 8UL

    override fun write(value: WatchHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
