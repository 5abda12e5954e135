package dev.valviren.youhavemail

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeService: FfiConverter<Service, Pointer> {
    override fun lower(value: Service): Pointer {
        // Hold a call reference while reading the pointer; free the Rust object if it was the last one.
        while (true) {
            val count = value.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing at Long.MAX_VALUE would wrap negative, so the loop stops here and
            // throws below.
            if (count == Long.MAX_VALUE) {
                break
            }
            // compareAndSet fails if another thread changed the count in between; the loop then
            // rereads the count and retries.
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return value.pointer
                } finally {
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
        throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
    }

    override fun lift(value: Pointer): Service {
        return Service(value)
    }

    override fun read(buf: ByteBuffer): Service {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * This is always 8 because write stores the pointer as a Long, whatever the platform pointer
     * width.
     */
    override fun allocationSize(value: Service) = 8

    override fun write(value: Service, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
