/*
 * Converts an ObserverAccount to and from a byte buffer by passing each field to its own converter
 * in a fixed order: email, status, backend, then the optional proxy.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeObserverAccount: FfiConverterRustBuffer<ObserverAccount> {
    override fun read(buf: ByteBuffer): ObserverAccount {
        return ObserverAccount(
            FfiConverterString.read(buf),
            FfiConverterTypeObserverAccountStatus.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeProxy.read(buf),
        )
    }

    /**
     * The total size is the sum of each field's own size, so adding a field means updating read,
     * write and this sum together.
     */
    override fun allocationSize(value: ObserverAccount) = (
            FfiConverterString.allocationSize(value.`email`) +
            FfiConverterTypeObserverAccountStatus.allocationSize(value.`status`) +
            FfiConverterString.allocationSize(value.`backend`) +
            FfiConverterOptionalTypeProxy.allocationSize(value.`proxy`)
    )

    override fun write(value: ObserverAccount, buf: ByteBuffer) {
            FfiConverterString.write(value.`email`, buf)
            FfiConverterTypeObserverAccountStatus.write(value.`status`, buf)
            FfiConverterString.write(value.`backend`, buf)
            FfiConverterOptionalTypeProxy.write(value.`proxy`, buf)
    }
}
