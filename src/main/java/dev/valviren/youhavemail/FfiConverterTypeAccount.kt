package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeAccount: FfiConverter<Account, Long> {
    override fun lower(value: Account): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Wraps the received handle as it is. No clone is made here.
     */
    override fun lift(value: Long): Account {
        return Account(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Account {
        // The Long type reflects that it represents a pointer on the Rust side
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes: write puts one Long handle.
     */
    override fun allocationSize(value: Account) = 8UL

    override fun write(value: Account, buf: ByteBuffer) {
        // The Long type reflects that it represents a pointer on the Rust side
        buf.putLong(lower(value))
    }
}
