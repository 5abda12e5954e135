/*
 * Encodes YhmSettingsView as the intervals list (a 4-byte count plus 8 bytes per interval),
 * followed by selectedInterval in 4 bytes, so three intervals take 4 + 24 + 4 = 32 bytes; read
 * takes the fields in that order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmSettingsView: FfiConverterRustBuffer<YhmSettingsView> {
    override fun read(buf: ByteBuffer): YhmSettingsView {
        return YhmSettingsView(
            FfiConverterSequenceULong.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: YhmSettingsView) = (
            FfiConverterSequenceULong.allocationSize(value.intervals)
            + FfiConverterUInt.allocationSize(value.selectedInterval)
    )

    override fun write(value: YhmSettingsView, buf: ByteBuffer) {
        FfiConverterSequenceULong.write(value.intervals, buf)
        FfiConverterUInt.write(value.selectedInterval, buf)
    }
}
