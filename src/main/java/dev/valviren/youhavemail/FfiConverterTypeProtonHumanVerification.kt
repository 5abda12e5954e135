/*
 * Encodes a ProtonHumanVerification as its methods list followed by its token string. It reuses
 * the list and string converters, so read, write and allocationSize all follow the same field
 * order.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProtonHumanVerification: FfiConverterRustBuffer<ProtonHumanVerification> {
    override fun read(buf: ByteBuffer): ProtonHumanVerification {
        // Arguments are read in the order write emits them. Swapping them would misparse the
        // buffer.
        return ProtonHumanVerification(
            FfiConverterSequenceTypeProtonHumanVerificationType.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ProtonHumanVerification): ULong = (
            FfiConverterSequenceTypeProtonHumanVerificationType.allocationSize(value.methods)
                    + FfiConverterString.allocationSize(value.token)
            )

    override fun write(value: ProtonHumanVerification, buf: ByteBuffer) {
        FfiConverterSequenceTypeProtonHumanVerificationType.write(value.methods, buf)
        FfiConverterString.write(value.token, buf)
    }
}
