package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Each variant is a four-byte tag, 1 for Cancel and 2 for OnMessage, followed by its fields. Both
 * sides of the boundary must use the same numbering.
 */
public object FfiConverterTypeYhmProtonHvMessage: FfiConverterRustBuffer<YhmProtonHvMessage> {
    override fun read(buf: ByteBuffer): YhmProtonHvMessage {
        // Any other tag throws after its four bytes have been read.
        return when(buf.getInt()) {
            1 -> YhmProtonHvMessage.Cancel
            2 -> YhmProtonHvMessage.OnMessage(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Cancel takes exactly 4 bytes. OnMessage takes 4 plus the size of its string.
     */
    override fun allocationSize(value: YhmProtonHvMessage) = when(value) {
        is YhmProtonHvMessage.Cancel -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is YhmProtonHvMessage.OnMessage -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: YhmProtonHvMessage, buf: ByteBuffer) {
        when(value) {
            is YhmProtonHvMessage.Cancel -> {
                buf.putInt(1)
                Unit
            }
            is YhmProtonHvMessage.OnMessage -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
