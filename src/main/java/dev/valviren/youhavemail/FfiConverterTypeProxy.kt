/*
 * Serializes a Proxy as protocol, host, port and optional auth, in that order, with each field
 * handled by its own converter. The protocol always takes 4 bytes. allocationSize adds up the four
 * converters' sizes, so read and write must keep this same field order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProxy: FfiConverterRustBuffer<Proxy> {
    override fun read(buf: ByteBuffer): Proxy {
        return Proxy(
            FfiConverterTypeProtocol.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUShort.read(buf),
            FfiConverterOptionalTypeAuth.read(buf),
        )
    }

    override fun allocationSize(value: Proxy) = (
            FfiConverterTypeProtocol.allocationSize(value.protocol) +
            FfiConverterString.allocationSize(value.host) +
            FfiConverterUShort.allocationSize(value.port) +
            FfiConverterOptionalTypeAuth.allocationSize(value.auth)
    )

    /**
     * The port goes through FfiConverterUShort, so its value is limited to the UShort range.
     */
    override fun write(value: Proxy, buf: ByteBuffer) {
        FfiConverterTypeProtocol.write(value.protocol, buf)
        FfiConverterString.write(value.host, buf)
        FfiConverterUShort.write(value.port, buf)
        FfiConverterOptionalTypeAuth.write(value.auth, buf)
    }

}
