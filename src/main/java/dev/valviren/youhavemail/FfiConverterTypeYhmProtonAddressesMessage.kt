/*
 * Converts YhmProtonAddressesMessage as a 4-byte tag followed by the variant's fields. Tag 1 is
 * Cancel with no fields, 2 is SetFilteringEnabled with one boolean, and 3 is ToggleAddress with an
 * email string and then a boolean. read, allocationSize and write share this numbering and order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmProtonAddressesMessage: FfiConverterRustBuffer<YhmProtonAddressesMessage> {
    override fun read(buf: ByteBuffer): YhmProtonAddressesMessage {
        return when(buf.getInt()) {
            1 -> YhmProtonAddressesMessage.Cancel
            // The single unnamed boolean value is read right after tag 2.
            2 -> YhmProtonAddressesMessage.SetFilteringEnabled(
                FfiConverterBoolean.read(buf),
                )
            // The string is read before the boolean, matching write: tag 3, then email, then
            // enabled.
            3 -> YhmProtonAddressesMessage.ToggleAddress(
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, ToggleAddress takes 4 bytes for the tag plus the email's size plus one
     * boolean's size.
     */
    override fun allocationSize(value: YhmProtonAddressesMessage) = when(value) {
        is YhmProtonAddressesMessage.Cancel -> (
            4UL
        )
        is YhmProtonAddressesMessage.SetFilteringEnabled -> (
            4UL
            + FfiConverterBoolean.allocationSize(value.v1)
        )
        is YhmProtonAddressesMessage.ToggleAddress -> (
            4UL
            + FfiConverterString.allocationSize(value.`email`)
            + FfiConverterBoolean.allocationSize(value.`enabled`)
        )
    }

    override fun write(value: YhmProtonAddressesMessage, buf: ByteBuffer) {
        when(value) {
            is YhmProtonAddressesMessage.Cancel -> {
                buf.putInt(1)
                Unit
            }
            is YhmProtonAddressesMessage.SetFilteringEnabled -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.v1, buf)
                Unit
            }
            is YhmProtonAddressesMessage.ToggleAddress -> {
                buf.putInt(3)
                // The email must come before enabled, or read would take the boolean bytes as part
                // of the string.
                FfiConverterString.write(value.`email`, buf)
                FfiConverterBoolean.write(value.`enabled`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
