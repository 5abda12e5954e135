package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeBackend: FfiConverter<Backend, Long> {
    override fun lower(value: Backend): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Wraps the received handle as it is. No clone is made here.
     */
    override fun lift(value: Long): Backend {
        return Backend(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Backend {
        // The Long type reflects that it represents a pointer on the Rust side
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes: write puts one Long handle.
     */
    override fun allocationSize(value: Backend) = 8UL

    override fun write(value: Backend, buf: ByteBuffer) {
        // The Long type reflects that it represents a pointer on the Rust side
        buf.putLong(lower(value))
    }
}
