/*
 * Converts YhmMainMessage to and from a byte buffer as a 4-byte tag: 1 OpenAccount, 2 NewAccount,
 * 3 Settings. Only OpenAccount is followed by a payload, its single string. All three methods
 * share this numbering and must change together.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmMainMessage: FfiConverterRustBuffer<YhmMainMessage> {
    override fun read(buf: ByteBuffer): YhmMainMessage {
        // An unknown tag throws, so mismatched data fails instead of being decoded as the wrong
        // variant.
        return when(buf.getInt()) {
            1 -> YhmMainMessage.OpenAccount(
                FfiConverterString.read(buf),
                )
            2 -> YhmMainMessage.NewAccount
            3 -> YhmMainMessage.Settings
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Only OpenAccount adds its string's size to the 4-byte tag, and the other two variants are
     * exactly 4 bytes.
     */
    override fun allocationSize(value: YhmMainMessage) = when(value) {
        is YhmMainMessage.OpenAccount -> (
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmMainMessage.NewAccount -> (
            4UL
        )
        is YhmMainMessage.Settings -> (
            4UL
        )
    }

    override fun write(value: YhmMainMessage, buf: ByteBuffer) {
        when(value) {
            is YhmMainMessage.OpenAccount -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmMainMessage.NewAccount -> {
                buf.putInt(2)
                Unit
            }
            is YhmMainMessage.Settings -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
