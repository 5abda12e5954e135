/*
 * Converts YhmUpdate to a 4-byte tag, with Error's text following it; read, allocationSize and
 * write must agree on that numbering.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Paint is tag 1 alone; Error is tag 2 followed by its text.
 */
public object FfiConverterTypeYhmUpdate: FfiConverterRustBuffer<YhmUpdate> {
    override fun read(buf: ByteBuffer): YhmUpdate {
        // An unrecognized tag throws instead of defaulting to Paint.
        return when(buf.getInt()) {
            1 -> YhmUpdate.Paint
            2 -> YhmUpdate.Error(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Paint takes 4 bytes, while an Error reading "timeout" takes 4 + 4 + 7 = 15 bytes.
     */
    override fun allocationSize(value: YhmUpdate) = when(value) {
        is YhmUpdate.Paint -> (
            4UL
        )
        is YhmUpdate.Error -> (
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
    }

    override fun write(value: YhmUpdate, buf: ByteBuffer) {
        when(value) {
            is YhmUpdate.Paint -> {
                buf.putInt(1)
                Unit
            }
            is YhmUpdate.Error -> {
                // The tag comes first and the text second, matching the order read expects.
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
