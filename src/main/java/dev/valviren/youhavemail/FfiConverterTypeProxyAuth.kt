package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Username is encoded before password with nothing between them, so read and write must keep this
 * order.
 */
public object FfiConverterTypeProxyAuth: FfiConverterRustBuffer<ProxyAuth> {
    override fun read(buf: ByteBuffer): ProxyAuth {
        return ProxyAuth(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ProxyAuth) = (
            FfiConverterString.allocationSize(value.`username`) +
            FfiConverterString.allocationSize(value.`password`)
    )

    override fun write(value: ProxyAuth, buf: ByteBuffer) {
            FfiConverterString.write(value.`username`, buf)
            FfiConverterString.write(value.`password`, buf)
    }
}
