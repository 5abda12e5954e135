/*
 * Writes email, then password, each as a 4-byte length plus its UTF-8 bytes, then submitting as
 * one byte; a 5-byte email and a 2-byte password take 9 + 6 + 1 = 16 bytes, and read must follow
 * this order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmUserCredentialsView: FfiConverterRustBuffer<YhmUserCredentialsView> {
    override fun read(buf: ByteBuffer): YhmUserCredentialsView {
        return YhmUserCredentialsView(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: YhmUserCredentialsView) = (
            FfiConverterString.allocationSize(value.email)
            + FfiConverterString.allocationSize(value.password)
            + FfiConverterBoolean.allocationSize(value.submitting)
    )

    override fun write(value: YhmUserCredentialsView, buf: ByteBuffer) {
        FfiConverterString.write(value.email, buf)
        FfiConverterString.write(value.password, buf)
        FfiConverterBoolean.write(value.submitting, buf)
    }
}
