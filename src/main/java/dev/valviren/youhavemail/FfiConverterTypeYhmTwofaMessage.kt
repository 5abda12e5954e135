/*
 * Converts YhmTwofaMessage to a 4-byte tag, followed by one string only for SetCode; read,
 * allocationSize and write each switch on the variant and must use the same numbering.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Tags in declaration order: Cancel 1, Submit 2, SetCode 3 followed by the code.
 */
public object FfiConverterTypeYhmTwofaMessage: FfiConverterRustBuffer<YhmTwofaMessage> {
    override fun read(buf: ByteBuffer): YhmTwofaMessage {
        // A tag outside 1 to 3 throws, after the tag has already been consumed.
        return when(buf.getInt()) {
            1 -> YhmTwofaMessage.Cancel
            2 -> YhmTwofaMessage.Submit
            3 -> YhmTwofaMessage.SetCode(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Cancel and Submit are only the tag; a SetCode with a 6-character ASCII code takes 4 + 4 + 6
     * = 14 bytes.
     */
    override fun allocationSize(value: YhmTwofaMessage) = when(value) {
        is YhmTwofaMessage.Cancel -> (
            4UL
        )
        is YhmTwofaMessage.Submit -> (
            4UL
        )
        is YhmTwofaMessage.SetCode -> (
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
    }

    override fun write(value: YhmTwofaMessage, buf: ByteBuffer) {
        when(value) {
            is YhmTwofaMessage.Cancel -> {
                buf.putInt(1)
                Unit
            }
            is YhmTwofaMessage.Submit -> {
                buf.putInt(2)
                Unit
            }
            is YhmTwofaMessage.SetCode -> {
                // The tag goes first because read picks the variant before it reads the code.
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
