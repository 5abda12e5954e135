/*
 * Writes the submitting flag as one byte, then the code as a 4-byte length plus its UTF-8 bytes;
 * an empty code therefore takes 1 + 4 = 5 bytes, and read takes the fields in the same order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmTwofaView: FfiConverterRustBuffer<YhmTwofaView> {
    override fun read(buf: ByteBuffer): YhmTwofaView {
        return YhmTwofaView(
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: YhmTwofaView) = (
            FfiConverterBoolean.allocationSize(value.submitting)
            + FfiConverterString.allocationSize(value.code)
    )

    override fun write(value: YhmTwofaView, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.submitting, buf)
        FfiConverterString.write(value.code, buf)
    }
}
