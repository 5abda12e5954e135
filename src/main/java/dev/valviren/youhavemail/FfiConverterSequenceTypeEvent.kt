/*
 * Converts a List<Event> to and from a buffer holding a four-byte element count followed by each
 * Event's encoding in list order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterSequenceTypeEvent: FfiConverterRustBuffer<List<Event>> {
    override fun read(buf: ByteBuffer): List<Event> {
        val len = buf.getInt()
        return List<Event>(len) {
            // Elements are read one after another, each call advancing the buffer past the
            // previous Event.
            FfiConverterTypeEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<Event>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Event>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEvent.write(it, buf)
        }
    }
}
