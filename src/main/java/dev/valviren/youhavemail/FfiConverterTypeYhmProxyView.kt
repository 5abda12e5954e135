/*
 * Converts a YhmProxyView to and from buffer bytes by handing each field to its own converter,
 * laid end to end with no tag or overall length around them. read, write and allocationSize must
 * keep one field order, or read would assign bytes to the wrong fields.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmProxyView: FfiConverterRustBuffer<YhmProxyView> {
    override fun read(buf: ByteBuffer): YhmProxyView {
        // Arguments are positional, so each read must line up with the constructor parameter at
        // that place; the two strings after the port are user and then password, as write emits
        // them.
        return YhmProxyView(
            FfiConverterOptionalTypeProtocol.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUShort.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Adds one size per field, matching field for field what write puts into the buffer.
     */
    override fun allocationSize(value: YhmProxyView) = (
            FfiConverterOptionalTypeProtocol.allocationSize(value.protocol)
            + FfiConverterString.allocationSize(value.host)
            + FfiConverterUShort.allocationSize(value.port)
            + FfiConverterString.allocationSize(value.user)
            + FfiConverterString.allocationSize(value.password)
            + FfiConverterBoolean.allocationSize(value.testing)
            + FfiConverterBoolean.allocationSize(value.isLogin)
    )

    override fun write(value: YhmProxyView, buf: ByteBuffer) {
            FfiConverterOptionalTypeProtocol.write(value.protocol, buf)
            FfiConverterString.write(value.host, buf)
            FfiConverterUShort.write(value.port, buf)
            FfiConverterString.write(value.user, buf)
            FfiConverterString.write(value.password, buf)
            FfiConverterBoolean.write(value.testing, buf)
            FfiConverterBoolean.write(value.isLogin, buf)
    }
}
