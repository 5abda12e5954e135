/*
 * Converts YhmImapCredentialsView to and from a byte buffer. A 4-byte tag picks the variant, 1 for
 * Default and 2 for Connecting, and only Default is followed by fields, in a fixed order. read,
 * allocationSize and write must agree on that numbering and order, or bytes written by one side
 * are misread by the other.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmImapCredentialsView: FfiConverterRustBuffer<YhmImapCredentialsView> {
    override fun read(buf: ByteBuffer): YhmImapCredentialsView {
        // Any tag other than 1 or 2 throws instead of guessing a variant.
        return when(buf.getInt()) {
            // Arguments are read positionally as email, password, host, port, allowSelfSigned,
            // isAccountEdit, which is the order write emits them.
            1 -> YhmImapCredentialsView.Default(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                )
            2 -> YhmImapCredentialsView.Connecting
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4 bytes that putInt writes for the tag plus each field's own size, so
     * Connecting, which has no fields, is exactly 4.
     */
    override fun allocationSize(value: YhmImapCredentialsView) = when(value) {
        is YhmImapCredentialsView.Default -> (
            4UL
            + FfiConverterString.allocationSize(value.`email`)
            + FfiConverterString.allocationSize(value.`password`)
            + FfiConverterString.allocationSize(value.`host`)
            + FfiConverterUShort.allocationSize(value.`port`)
            + FfiConverterBoolean.allocationSize(value.`allowSelfSigned`)
            + FfiConverterBoolean.allocationSize(value.`isAccountEdit`)
        )
        is YhmImapCredentialsView.Connecting -> (
            4UL
        )
    }

    override fun write(value: YhmImapCredentialsView, buf: ByteBuffer) {
        when(value) {
            is YhmImapCredentialsView.Default -> {
                buf.putInt(1)
                // The fields after the tag must stay in the same order as the reads in read.
                FfiConverterString.write(value.`email`, buf)
                FfiConverterString.write(value.`password`, buf)
                FfiConverterString.write(value.`host`, buf)
                FfiConverterUShort.write(value.`port`, buf)
                FfiConverterBoolean.write(value.`allowSelfSigned`, buf)
                FfiConverterBoolean.write(value.`isAccountEdit`, buf)
                Unit
            }
            is YhmImapCredentialsView.Connecting -> {
                // Connecting writes only its tag, and read builds it without consuming further
                // bytes.
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
