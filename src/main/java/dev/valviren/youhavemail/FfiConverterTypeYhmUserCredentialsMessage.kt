/*
 * Converts YhmUserCredentialsMessage to a 4-byte tag, optionally followed by one length-prefixed
 * string; read, allocationSize and write each switch over all four variants and must use the same
 * tag numbers, so adding or reordering a variant means changing all three.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Tags in declaration order: Cancel 1, Submit 2, SetEmail 3, SetPassword 4; the Set variants are
 * followed by their string.
 */
public object FfiConverterTypeYhmUserCredentialsMessage: FfiConverterRustBuffer<YhmUserCredentialsMessage> {
    override fun read(buf: ByteBuffer): YhmUserCredentialsMessage {
        // A tag outside 1 to 4 throws, after the tag's 4 bytes have already been consumed.
        return when(buf.getInt()) {
            1 -> YhmUserCredentialsMessage.Cancel
            2 -> YhmUserCredentialsMessage.Submit
            3 -> YhmUserCredentialsMessage.SetEmail(
                FfiConverterString.read(buf),
                )
            4 -> YhmUserCredentialsMessage.SetPassword(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Cancel and Submit take 4 bytes; SetEmail and SetPassword add the string's size, so a 10-byte
     * UTF-8 password takes 4 + 4 + 10 = 18 bytes.
     */
    override fun allocationSize(value: YhmUserCredentialsMessage) = when(value) {
        is YhmUserCredentialsMessage.Cancel -> (
            4UL
        )
        is YhmUserCredentialsMessage.Submit -> (
            4UL
        )
        is YhmUserCredentialsMessage.SetEmail -> (
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmUserCredentialsMessage.SetPassword -> (
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
    }

    /**
     * Each Set variant writes its tag before its string, which is the order read expects.
     */
    override fun write(value: YhmUserCredentialsMessage, buf: ByteBuffer) {
        when(value) {
            is YhmUserCredentialsMessage.Cancel -> {
                buf.putInt(1)
                Unit
            }
            is YhmUserCredentialsMessage.Submit -> {
                buf.putInt(2)
                Unit
            }
            is YhmUserCredentialsMessage.SetEmail -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmUserCredentialsMessage.SetPassword -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
