/*
 * Converts a YhmProtonHvView to and from buffer bytes as the url string and then the busy flag,
 * with no tag or length prefix; read and write must keep that order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmProtonHvView: FfiConverterRustBuffer<YhmProtonHvView> {
    override fun read(buf: ByteBuffer): YhmProtonHvView {
        return YhmProtonHvView(
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: YhmProtonHvView) = (
            FfiConverterString.allocationSize(value.url)
            + FfiConverterBoolean.allocationSize(value.busy)
    )

    override fun write(value: YhmProtonHvView, buf: ByteBuffer) {
            // The url is written first because read decodes the string before the boolean.
            FfiConverterString.write(value.url, buf)
            FfiConverterBoolean.write(value.busy, buf)
    }
}
