/*
 * Converts a YhmBackend record to and from a byte buffer as two strings, and gives the buffer size
 * one record needs.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmBackend : FfiConverterRustBuffer<YhmBackend> {
    override fun read(buf: ByteBuffer): YhmBackend {
        return YhmBackend(
            name = FfiConverterString.read(buf),
            description = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: YhmBackend) = (
            FfiConverterString.allocationSize(value.name) +
            FfiConverterString.allocationSize(value.description)
    )

    override fun write(value: YhmBackend, buf: ByteBuffer) {
        // Field order must match read, name first and then description, or the two fields swap
        // when decoded.
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.description, buf)
    }
}
