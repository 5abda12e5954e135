/*
 * Writes groupId and then statusId through FfiConverterInt, and read rebuilds the object from two
 * reads in that same order, so changing the order on only one side would silently swap the two
 * ids; allocationSize is the sum of both sizes.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeAccountNotificationIds: FfiConverterRustBuffer<AccountNotificationIds> {
    override fun read(buf: ByteBuffer): AccountNotificationIds {
        return AccountNotificationIds(
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: AccountNotificationIds) = (
            FfiConverterInt.allocationSize(value.groupId) +
            FfiConverterInt.allocationSize(value.statusId)
    )

    override fun write(value: AccountNotificationIds, buf: ByteBuffer) {
        FfiConverterInt.write(value.groupId, buf)
        FfiConverterInt.write(value.statusId, buf)
    }
}
