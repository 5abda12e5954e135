/*
 * Passes a YhmApp across the boundary as one Long handle. lower takes it from uniffiCloneHandle,
 * lift wraps a Long in a new YhmApp, and read and write store that handle as 8 bytes.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmApp: FfiConverter<YhmApp, Long> {
    override fun lower(value: YhmApp): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): YhmApp {
        return YhmApp(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): YhmApp {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: YhmApp) = 8UL

    override fun write(value: YhmApp, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
