package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Messages with a value are a 4-byte tag plus that value; Submit and Cancel are the tag alone.
 */
public object FfiConverterTypeYhmImapCredentialsMessage : FfiConverterRustBuffer<YhmImapCredentialsMessage> {
    override fun read(buf: ByteBuffer): YhmImapCredentialsMessage {
        // Tags 1 to 7 must match write. SetPort reads an unsigned short and SetAllowSelfSigned a
        // boolean, so using the wrong converter for a tag misaligns everything read after it.
        return when (buf.getInt()) {
            1 -> YhmImapCredentialsMessage.SetEmail(
                FfiConverterString.read(buf),
            )
            2 -> YhmImapCredentialsMessage.SetPassword(
                FfiConverterString.read(buf),
            )
            3 -> YhmImapCredentialsMessage.SetHost(
                FfiConverterString.read(buf),
            )
            4 -> YhmImapCredentialsMessage.SetPort(
                FfiConverterUShort.read(buf),
            )
            5 -> YhmImapCredentialsMessage.SetAllowSelfSigned(
                FfiConverterBoolean.read(buf),
            )
            6 -> YhmImapCredentialsMessage.Submit
            7 -> YhmImapCredentialsMessage.Cancel
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must agree with write byte for byte: Submit or Cancel need exactly 4, SetPort needs 4 plus
     * the UShort's encoded size.
     */
    override fun allocationSize(value: YhmImapCredentialsMessage) = when(value) {
        is YhmImapCredentialsMessage.SetEmail -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmImapCredentialsMessage.SetPassword -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmImapCredentialsMessage.SetHost -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmImapCredentialsMessage.SetPort -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterUShort.allocationSize(value.v1)
        )
        is YhmImapCredentialsMessage.SetAllowSelfSigned -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterBoolean.allocationSize(value.v1)
        )
        is YhmImapCredentialsMessage.Submit -> 4UL // We only need space for the variant (Int)
        is YhmImapCredentialsMessage.Cancel -> 4UL // We only need space for the variant (Int)
    }

    /**
     * A new variant needs the next unused tag here, in read and in allocationSize; reusing a
     * number makes read decode it as the older variant.
     */
    override fun write(value: YhmImapCredentialsMessage, buf: ByteBuffer) {
        when(value) {
            is YhmImapCredentialsMessage.SetEmail -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmImapCredentialsMessage.SetPassword -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmImapCredentialsMessage.SetHost -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmImapCredentialsMessage.SetPort -> {
                buf.putInt(4)
                FfiConverterUShort.write(value.v1, buf)
                Unit
            }
            is YhmImapCredentialsMessage.SetAllowSelfSigned -> {
                buf.putInt(5)
                FfiConverterBoolean.write(value.v1, buf)
                Unit
            }
            is YhmImapCredentialsMessage.Submit -> {
                buf.putInt(6)
                Unit
            }
            is YhmImapCredentialsMessage.Cancel -> {
                buf.putInt(7)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures an error if the List isn't fully enumerated. */ }
    }
}
