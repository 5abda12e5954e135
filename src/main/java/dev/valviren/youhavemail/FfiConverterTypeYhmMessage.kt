/*
 * Converts YhmMessage as a 4-byte tag, 1 for Init and 2 for Screen. Screen's payload is encoded by
 * the screen-message converter directly after the tag, so the nested value sits inline in the same
 * buffer.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmMessage: FfiConverterRustBuffer<YhmMessage> {
    override fun read(buf: ByteBuffer): YhmMessage {
        return when(buf.getInt()) {
            1 -> YhmMessage.Init
            2 -> YhmMessage.Screen(
                FfiConverterTypeYhmScreenMessage.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Screen's size is 4 plus what the nested converter reports, so that converter's own read,
     * size and write must also stay consistent.
     */
    override fun allocationSize(value: YhmMessage) = when(value) {
        is YhmMessage.Init -> (
            4UL
        )
        is YhmMessage.Screen -> (
            4UL
            + FfiConverterTypeYhmScreenMessage.allocationSize(value.v1)
        )
    }

    override fun write(value: YhmMessage, buf: ByteBuffer) {
        when(value) {
            is YhmMessage.Init -> {
                buf.putInt(1)
                Unit
            }
            is YhmMessage.Screen -> {
                buf.putInt(2)
                // The nested message is written right after tag 2, where read expects it.
                FfiConverterTypeYhmScreenMessage.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
