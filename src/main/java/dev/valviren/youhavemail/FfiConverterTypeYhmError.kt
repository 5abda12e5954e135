package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Each of the eight error variants is encoded as a 4-byte tag from 1 to 8 followed by one message
 * string.
 */
public object FfiConverterTypeYhmError : FfiConverterRustBuffer<YhmException> {
    override fun read(buf: ByteBuffer): YhmException {
        // Each tag must equal the number write uses for that variant; a mismatch yields the wrong
        // exception type with its message intact, not a failure. Tags outside 1 to 8 raise a plain
        // RuntimeException.
        return when(buf.getInt()) {
            1 -> YhmException.AccountAlreadyExist(
                FfiConverterString.read(buf),
            )
            2 -> YhmException.AccountNotFound(
                FfiConverterString.read(buf),
            )
            3 -> YhmException.Backend(
                FfiConverterString.read(buf),
            )
            4 -> YhmException.State(
                FfiConverterString.read(buf),
            )
            5 -> YhmException.BackendNotFound(
                FfiConverterString.read(buf),
            )
            6 -> YhmException.V1Import(
                FfiConverterString.read(buf),
            )
            7 -> YhmException.ProxyTest(
                FfiConverterString.read(buf),
            )
            8 -> YhmException.Other(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant has the same size: 4 bytes of tag plus the encoded message, so a message whose
     * string size is n needs 4 + n bytes.
     */
    override fun allocationSize(value: YhmException) = when(value) {
        is YhmException.AccountAlreadyExist -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.AccountNotFound -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.Backend -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.State -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.BackendNotFound -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.V1Import -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.ProxyTest -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is YhmException.Other -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
    }

    /**
     * The tag goes first so read can pick the variant before consuming the message string; writing
     * the string first would make read take its leading bytes as the tag.
     */
    override fun write(value: YhmException, buf: ByteBuffer) {
        when(value) {
            is YhmException.AccountAlreadyExist -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.AccountNotFound -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.Backend -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.State -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.BackendNotFound -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.V1Import -> {
                buf.putInt(6)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.ProxyTest -> {
                buf.putInt(7)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is YhmException.Other -> {
                buf.putInt(8)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }

}
