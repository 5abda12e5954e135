package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmBackendsMessage : FfiConverterRustBuffer<YhmBackendsMessage> {
    override fun read(buf: ByteBuffer): YhmBackendsMessage {
        // Tags 1 and 2 must match the numbers write uses; any other tag means the buffer is out of
        // step and throws.
        return when (buf.getInt()) {
            1 -> YhmBackendsMessage.Select(
                FfiConverterString.read(buf),
            )
            2 -> YhmBackendsMessage.Cancel
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Cancel carries no payload, so it needs only the 4-byte tag; Select adds the encoded string.
     */
    override fun allocationSize(value: YhmBackendsMessage) = when(value) {
        is YhmBackendsMessage.Select -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmBackendsMessage.Cancel -> 4UL 
    }

    override fun write(value: YhmBackendsMessage, buf: ByteBuffer) {
        when(value) {
            is YhmBackendsMessage.Select -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmBackendsMessage.Cancel -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures an error if the List isn't fully enumerated. */ }
    }
}
