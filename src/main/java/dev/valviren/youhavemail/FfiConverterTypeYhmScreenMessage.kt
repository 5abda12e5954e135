package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Wraps one per-screen message under a four-byte outer tag from 1 (Backends) to 10
 * (ImapCredentialsMessage). The inner message follows with its own tag and fields.
 */
public object FfiConverterTypeYhmScreenMessage: FfiConverterRustBuffer<YhmScreenMessage> {
    override fun read(buf: ByteBuffer): YhmScreenMessage {
        // The outer tag decides which inner converter reads the remaining bytes. A wrong outer tag
        // makes that converter read bytes meant for another type.
        return when(buf.getInt()) {
            1 -> YhmScreenMessage.Backends(
                FfiConverterTypeYhmBackendsMessage.read(buf),
                )
            2 -> YhmScreenMessage.Main(
                FfiConverterTypeYhmMainMessage.read(buf),
                )
            // Proxy(Submit) decodes from outer tag 3 followed by inner tag 6.
            3 -> YhmScreenMessage.Proxy(
                FfiConverterTypeYhmProxyMessage.read(buf),
                )
            4 -> YhmScreenMessage.UserCredentials(
                FfiConverterTypeYhmUserCredentialsMessage.read(buf),
                )
            5 -> YhmScreenMessage.Twofa(
                FfiConverterTypeYhmTwofaMessage.read(buf),
                )
            6 -> YhmScreenMessage.AccountDetails(
                FfiConverterTypeYhmAccountDetailsMessage.read(buf),
                )
            7 -> YhmScreenMessage.Settings(
                FfiConverterTypeYhmSettingsMessage.read(buf),
                )
            8 -> YhmScreenMessage.ProtonAddresses(
                FfiConverterTypeYhmProtonAddressesMessage.read(buf),
                )
            // ProtonHv(Cancel) is outer tag 9 then inner tag 1, 8 bytes in all.
            9 -> YhmScreenMessage.ProtonHv(
                FfiConverterTypeYhmProtonHvMessage.read(buf),
                )
            // Tag 10 is the highest accepted value. Zero, negatives and anything above 10 throw.
            10 -> YhmScreenMessage.ImapCredentialsMessage(
                FfiConverterTypeYhmImapCredentialsMessage.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Sizes nest. Proxy wrapping Submit is 4 bytes for the outer tag plus 4 for the inner tag, 8
     * bytes in all. The total must equal what write emits for the same value.
     */
    override fun allocationSize(value: YhmScreenMessage) = when(value) {
        is YhmScreenMessage.Backends -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmBackendsMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.Main -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmMainMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.Proxy -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmProxyMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.UserCredentials -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmUserCredentialsMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.Twofa -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmTwofaMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.AccountDetails -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmAccountDetailsMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.Settings -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmSettingsMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.ProtonAddresses -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmProtonAddressesMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.ProtonHv -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmProtonHvMessage.allocationSize(value.v1)
            )
        }
        is YhmScreenMessage.ImapCredentialsMessage -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeYhmImapCredentialsMessage.allocationSize(value.v1)
            )
        }
    }

    /**
     * The outer tag is written before the inner message, the order read consumes them in. For
     * Proxy(Submit) the bytes are tag 3, then tag 6.
     */
    override fun write(value: YhmScreenMessage, buf: ByteBuffer) {
        when(value) {
            is YhmScreenMessage.Backends -> {
                // Tag values match read one for one. Adding a screen needs the same new number in
                // read, write and allocationSize together, or values of that screen fail to
                // decode.
                buf.putInt(1)
                FfiConverterTypeYhmBackendsMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.Main -> {
                buf.putInt(2)
                FfiConverterTypeYhmMainMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.Proxy -> {
                buf.putInt(3)
                FfiConverterTypeYhmProxyMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.UserCredentials -> {
                buf.putInt(4)
                FfiConverterTypeYhmUserCredentialsMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.Twofa -> {
                buf.putInt(5)
                FfiConverterTypeYhmTwofaMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.AccountDetails -> {
                buf.putInt(6)
                FfiConverterTypeYhmAccountDetailsMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.Settings -> {
                buf.putInt(7)
                FfiConverterTypeYhmSettingsMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.ProtonAddresses -> {
                buf.putInt(8)
                FfiConverterTypeYhmProtonAddressesMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.ProtonHv -> {
                buf.putInt(9)
                FfiConverterTypeYhmProtonHvMessage.write(value.v1, buf)
                Unit
            }
            is YhmScreenMessage.ImapCredentialsMessage -> {
                buf.putInt(10)
                FfiConverterTypeYhmImapCredentialsMessage.write(value.v1, buf)
                Unit
            }
        }
    }
}
