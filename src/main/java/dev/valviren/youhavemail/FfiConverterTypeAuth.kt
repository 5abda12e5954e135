/*
 * Serializes an Auth to and from a byte buffer as two consecutive strings, username then password;
 * read, write and allocationSize must all keep this field order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeAuth: FfiConverterRustBuffer<Auth> {
    override fun read(buf: ByteBuffer): Auth {
        return Auth(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Auth) = (
            FfiConverterString.allocationSize(value.`username`) +
            FfiConverterString.allocationSize(value.`password`)
    )

    override fun write(value: Auth, buf: ByteBuffer) {
            FfiConverterString.write(value.`username`, buf)
            FfiConverterString.write(value.`password`, buf)
    }
}
