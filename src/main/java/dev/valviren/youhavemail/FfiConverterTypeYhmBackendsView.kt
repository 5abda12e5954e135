/*
 * Converts a YhmBackendsView to and from a byte buffer by handing its backends list to the
 * sequence converter, so the view's encoding is exactly that list's encoding.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmBackendsView : FfiConverterRustBuffer<YhmBackendsView> {
    override fun read(buf: ByteBuffer): YhmBackendsView {
        return YhmBackendsView(
            backends = FfiConverterSequenceTypeYhmBackend.read(buf),
        )
    }

    override fun allocationSize(value: YhmBackendsView) = (
            FfiConverterSequenceTypeYhmBackend.allocationSize(value.backends)
    )

    override fun write(value: YhmBackendsView, buf: ByteBuffer) {
        FfiConverterSequenceTypeYhmBackend.write(value.backends, buf)
    }
}
