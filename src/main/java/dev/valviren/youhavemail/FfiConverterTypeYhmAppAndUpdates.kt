/*
 * Serializes a YhmAppAndUpdates as the app handle followed by the updates handle. Each handle is 8
 * bytes and goes through its own converter, so the encoding is always 16 bytes, and read must take
 * the two handles in the same order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeYhmAppAndUpdates : FfiConverterRustBuffer<YhmAppAndUpdates> {
    override fun read(buf: ByteBuffer) = YhmAppAndUpdates(
        FfiConverterTypeYhmApp.read(buf),
        FfiConverterTypeYhmAppUpdates.read(buf),
    )

    override fun allocationSize(value: YhmAppAndUpdates) = (
        FfiConverterTypeYhmApp.allocationSize(value.app) +
        FfiConverterTypeYhmAppUpdates.allocationSize(value.updates)
    )

    override fun write(value: YhmAppAndUpdates, buf: ByteBuffer) {
        FfiConverterTypeYhmApp.write(value.app, buf)
        FfiConverterTypeYhmAppUpdates.write(value.updates, buf)
    }
}
