/*
 * Serializes a YhmAccount as its email string followed directly by its state, with no tag between
 * them. The size is the sum of both converters' sizes, and read must consume the two fields in the
 * same order that write emits them.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmAccount: FfiConverterRustBuffer<YhmAccount> {
    override fun read(buf: ByteBuffer): YhmAccount {
        return YhmAccount(
            FfiConverterString.read(buf),
            FfiConverterTypeYhmAccountState.read(buf),
        )
    }

    override fun allocationSize(value: YhmAccount) = (
            FfiConverterString.allocationSize(value.email) +
            FfiConverterTypeYhmAccountState.allocationSize(value.state)
    )

    override fun write(value: YhmAccount, buf: ByteBuffer) {
        FfiConverterString.write(value.email, buf)
        FfiConverterTypeYhmAccountState.write(value.state, buf)
    }

}
