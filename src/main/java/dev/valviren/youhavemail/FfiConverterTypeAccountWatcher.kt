package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeAccountWatcher : FfiConverter<AccountWatcher, Long> {
    /**
     * Holds Kotlin-implemented watchers handed to Rust, keyed by the id sent in their place.
     */
    internal val handleMap = UniffiHandleMap<AccountWatcher>()

    override fun lower(value: AccountWatcher): Long {
        if (value is AccountWatcherImpl) {
            // Rust uniffi Object, clone the underlying reference and send over the pointer clone
            return value.uniffiCloneHandle()
        } else {
            // Anything other type of AccountWatcher, insert it into the handle map and send over the id
            return handleMap.insert(value)
        }
    }

    override fun lift(value: Long): AccountWatcher {
        // Low bit 0 means a Rust handle and 1 means a handleMap id, so handleMap ids must be odd
        // for this split to hold.
        if ((1L and value) == 0L) {
            // Handle from Rust, construct from pointer
            return AccountWatcherImpl(UniffiWithHandle, value)
        } else {
            // Handle from the handleMap, say Kotlin implements and send a handle. Get the object from the handleMap directly.
            return handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): AccountWatcher {
        // The Long type reflects that it represents a pointer on the Rust side
        return lift(buf.getLong())
    }

    override fun allocationSize(value: AccountWatcher) = 8UL

    override fun write(value: AccountWatcher, buf: ByteBuffer) {
        // The Long type reflects that it represents a pointer on the Rust side
        buf.putLong(lower(value))
    }
}
