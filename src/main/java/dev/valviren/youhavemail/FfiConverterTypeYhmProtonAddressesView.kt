/*
 * Converts YhmProtonAddressesView. Tag 1 is Loading, which has no payload, and tag 2 is Loaded,
 * followed by its enabled flag and then the address list handled by the address-sequence
 * converter. The three methods must keep this order and numbering in step.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeYhmProtonAddressesView: FfiConverterRustBuffer<YhmProtonAddressesView> {
    override fun read(buf: ByteBuffer): YhmProtonAddressesView {
        // Any tag besides 1 or 2 throws, and Loading consumes only its tag.
        return when(buf.getInt()) {
            1 -> YhmProtonAddressesView.Loading
            2 -> YhmProtonAddressesView.Loaded(
                FfiConverterBoolean.read(buf),
                FfiConverterSequenceTypeYhmProtonAddress.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Loading is 4 bytes, while Loaded adds the flag's size and the whole sequence's reported
     * size.
     */
    override fun allocationSize(value: YhmProtonAddressesView) = when(value) {
        is YhmProtonAddressesView.Loading -> (
            4UL
        )
        is YhmProtonAddressesView.Loaded -> (
            4UL
            + FfiConverterBoolean.allocationSize(value.`enabled`)
            + FfiConverterSequenceTypeYhmProtonAddress.allocationSize(value.`addresses`)
        )
    }

    override fun write(value: YhmProtonAddressesView, buf: ByteBuffer) {
        when(value) {
            is YhmProtonAddressesView.Loading -> {
                buf.putInt(1)
                Unit
            }
            is YhmProtonAddressesView.Loaded -> {
                buf.putInt(2)
                // The flag goes before the list, which is the order read consumes them in.
                FfiConverterBoolean.write(value.`enabled`, buf)
                FfiConverterSequenceTypeYhmProtonAddress.write(value.`addresses`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
