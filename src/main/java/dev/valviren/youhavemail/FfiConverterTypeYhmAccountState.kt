/*
 * Encodes each YhmAccountState variant as a 4-byte Int tag followed by that variant's payload, if
 * it has one. Pending and LoggedOut are bare tags. Polled carries a string, and Offline and Error
 * carry an optional string. read, write and allocationSize must all use the same tag numbers, 1 to
 * 5.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeYhmAccountState : FfiConverterRustBuffer<YhmAccountState> {
    /**
     * A tag outside 1 to 5 reaches the else branch and throws RuntimeException after only the 4
     * tag bytes have been consumed.
     */
    override fun read(buf: ByteBuffer): YhmAccountState = when (buf.getInt()) {
        1 -> YhmAccountState.Pending
        2 -> YhmAccountState.Polled(
            FfiConverterString.read(buf)
        )
        // Offline and Error use the optional-string converter, so their payload can be null,
        // unlike Polled's payload.
        3 -> YhmAccountState.Offline(FfiConverterOptionalString.read(buf))
        4 -> YhmAccountState.LoggedOut
        5 -> YhmAccountState.Error(FfiConverterOptionalString.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * The size is 4 bytes for the tag plus the payload size. For example, Pending and LoggedOut
     * each need exactly 4 bytes.
     */
    override fun allocationSize(value: YhmAccountState) = when (value) {
        is YhmAccountState.Pending -> (
            4UL
        )
        is YhmAccountState.Polled -> (
            4UL +
                FfiConverterString.allocationSize(value.v1)
        )
        is YhmAccountState.Offline -> (
            4UL + FfiConverterOptionalString.allocationSize(value.v1)
        )
        is YhmAccountState.LoggedOut -> (
            4UL
        )
        is YhmAccountState.Error -> (
            4UL + FfiConverterOptionalString.allocationSize(value.v1)
        )
    }

    /**
     * Each branch writes its tag before its payload, because read needs the tag first to choose
     * how to decode what follows.
     */
    override fun write(value: YhmAccountState, buf: ByteBuffer) {
        when (value) {
            is YhmAccountState.Pending -> {
                buf.putInt(1)
                Unit
            }
            is YhmAccountState.Polled -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmAccountState.Offline -> {
                buf.putInt(3)
                FfiConverterOptionalString.write(value.v1, buf)
                Unit
            }
            is YhmAccountState.LoggedOut -> {
                buf.putInt(4)
                Unit
            }
            is YhmAccountState.Error -> {
                buf.putInt(5)
                FfiConverterOptionalString.write(value.v1, buf)
                Unit
            }
        }
    }
}
