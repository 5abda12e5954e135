/*
 * Converts YhmProtonAddress as three fields back to back with no tag: displayName, email, then
 * enabled. read, the sum in allocationSize and write all follow that same sequence.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmProtonAddress: FfiConverterRustBuffer<YhmProtonAddress> {
    override fun read(buf: ByteBuffer): YhmProtonAddress {
        return YhmProtonAddress(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            )
    }

    /**
     * There are no tag bytes here, so the size is only the sum of the three fields.
     */
    override fun allocationSize(value: YhmProtonAddress) = (
            FfiConverterString.allocationSize(value.`displayName`)
            + FfiConverterString.allocationSize(value.`email`)
            + FfiConverterBoolean.allocationSize(value.`enabled`)
    )

    override fun write(value: YhmProtonAddress, buf: ByteBuffer) {
        FfiConverterString.write(value.`displayName`, buf)
        FfiConverterString.write(value.`email`, buf)
        FfiConverterBoolean.write(value.`enabled`, buf)
    }
}
