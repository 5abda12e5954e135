/*
 * Converts Event values to and from a byte buffer as a 4-byte variant tag followed by that
 * variant's fields, handing each field to the string or sequence converters. read, allocationSize
 * and write must agree on the tags 1 to 5 and on the field order within each variant.
 * allocationSize gives the byte count that write will produce for the same value.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeEvent : FfiConverterRustBuffer<Event> {
    /**
     * Reads the 4-byte tag first and then only that variant's fields; any tag outside 1 to 5
     * throws RuntimeException before more bytes are consumed.
     */
    override fun read(buf: ByteBuffer) = when(buf.getInt()) {
        // Tag 1 reads email, backend, the NewEmail list and the dissmisedIds list in that order,
        // matching the order write uses below.
        1 -> Event.Email(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeNewEmail.read(buf),
            FfiConverterSequenceString.read(buf),
        )
        2 -> Event.LoggedOut(
            FfiConverterString.read(buf),
        )
        3 -> Event.Offline(
            FfiConverterString.read(buf),
        )
        // Tag 4 is the only variant besides Email with more than one field: two strings, read as
        // v1 and then v2.
        4 -> Event.Error(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
        5 -> Event.AccountReset(
            FfiConverterString.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    // Each variant adds 4 bytes for its discriminant.
    override fun allocationSize(value: Event) = when(value) {
        is Event.Email -> (
            4UL +
            FfiConverterString.allocationSize(value.email) +
            FfiConverterString.allocationSize(value.backend) +
            FfiConverterSequenceTypeNewEmail.allocationSize(value.emails) +
            FfiConverterSequenceString.allocationSize(value.dissmisedIds)
        )
        is Event.LoggedOut -> (
            4UL +
            FfiConverterString.allocationSize(value.v1)
        )
        is Event.Offline -> (
            4UL +
            FfiConverterString.allocationSize(value.v1)
        )
        is Event.Error -> (
            4UL +
            FfiConverterString.allocationSize(value.v1) +
            FfiConverterString.allocationSize(value.v2)
        )
        is Event.AccountReset -> (
            4UL +
            FfiConverterString.allocationSize(value.v1)
        )
    }

    /**
     * Emits the same tag numbers that read accepts, so a written Event reads back as the same
     * variant.
     */
    override fun write(value: Event, buf: ByteBuffer) {
        when(value) {
            is Event.Email -> {
                // The tag goes before the fields so that read can pick the variant before
                // consuming anything else.
                buf.putInt(1)
                FfiConverterString.write(value.email, buf)
                FfiConverterString.write(value.backend, buf)
                FfiConverterSequenceTypeNewEmail.write(value.emails, buf)
                FfiConverterSequenceString.write(value.dissmisedIds, buf)
            }
            is Event.LoggedOut -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
            }
            is Event.Offline -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
            }
            is Event.Error -> {
                // For an Error holding "a" and "b", the buffer gets 4, then "a", then "b";
                // swapping the next two writes would swap v1 and v2 after a round trip.
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                FfiConverterString.write(value.v2, buf)
            }
            is Event.AccountReset -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
            }
        }
    }

}
