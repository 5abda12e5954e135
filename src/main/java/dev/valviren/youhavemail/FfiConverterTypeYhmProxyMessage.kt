package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Tags run 1 to 7 in the order SetProtocol, SetHost, SetPort, SetUser, SetPassword, Submit,
 * Cancel. Renumbering or inserting a variant changes the encoding the other side expects.
 */
public object FfiConverterTypeYhmProxyMessage: FfiConverterRustBuffer<YhmProxyMessage> {
    override fun read(buf: ByteBuffer): YhmProxyMessage {
        // A tag outside 1..7 throws, so no partly read message is returned.
        return when(buf.getInt()) {
            1 -> YhmProxyMessage.SetProtocol(
                FfiConverterOptionalTypeProtocol.read(buf),
                )
            2 -> YhmProxyMessage.SetHost(
                FfiConverterString.read(buf),
                )
            3 -> YhmProxyMessage.SetPort(
                FfiConverterUShort.read(buf),
                )
            4 -> YhmProxyMessage.SetUser(
                FfiConverterString.read(buf),
                )
            5 -> YhmProxyMessage.SetPassword(
                FfiConverterString.read(buf),
                )
            6 -> YhmProxyMessage.Submit
            7 -> YhmProxyMessage.Cancel
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each size is the four-byte tag plus the payload, so Submit and Cancel take 4 bytes. The
     * total must match exactly the bytes write emits for the same value.
     */
    override fun allocationSize(value: YhmProxyMessage) = when(value) {
        is YhmProxyMessage.SetProtocol -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterOptionalTypeProtocol.allocationSize(value.v1)
            )
        }
        is YhmProxyMessage.SetHost -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is YhmProxyMessage.SetPort -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.v1)
            )
        }
        is YhmProxyMessage.SetUser -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is YhmProxyMessage.SetPassword -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is YhmProxyMessage.Submit -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is YhmProxyMessage.Cancel -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    /**
     * These tag numbers must mirror the ones read expects. A mismatch would decode one variant as
     * another, for example a Submit read back as Cancel.
     */
    override fun write(value: YhmProxyMessage, buf: ByteBuffer) {
        when(value) {
            is YhmProxyMessage.SetProtocol -> {
                buf.putInt(1)
                FfiConverterOptionalTypeProtocol.write(value.v1, buf)
                Unit
            }
            is YhmProxyMessage.SetHost -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmProxyMessage.SetPort -> {
                // The port payload follows its tag directly, with no length prefix, so its size
                // comes only from the UShort converter.
                buf.putInt(3)
                FfiConverterUShort.write(value.v1, buf)
                Unit
            }
            is YhmProxyMessage.SetUser -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmProxyMessage.SetPassword -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmProxyMessage.Submit -> {
                buf.putInt(6)
                Unit
            }
            is YhmProxyMessage.Cancel -> {
                buf.putInt(7)
                Unit
            }
        }
    }
}
