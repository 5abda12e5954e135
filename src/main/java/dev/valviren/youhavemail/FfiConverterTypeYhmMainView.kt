/*
 * Converts YhmMainView by handing its accounts list straight to the account-sequence converter in
 * every method, adding no tag or extra bytes, so its encoded form is just that sequence.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmMainView: FfiConverterRustBuffer<YhmMainView> {
    override fun read(buf: ByteBuffer): YhmMainView {
        return YhmMainView(
            FfiConverterSequenceTypeYhmAccount.read(buf),
            )
    }

    override fun allocationSize(value: YhmMainView) = (
            FfiConverterSequenceTypeYhmAccount.allocationSize(value.`accounts`)
    )

    override fun write(value: YhmMainView, buf: ByteBuffer) {
        FfiConverterSequenceTypeYhmAccount.write(value.`accounts`, buf)
    }
}
