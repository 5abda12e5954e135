/*
 * Converts ProtonLoginException into a byte buffer and back as a 4-byte variant tag from 1 to 12,
 * followed by that variant's single payload if it has one. read picks the variant from the tag and
 * decodes the payload with the string, human-verification or YhmError converter. write emits the
 * same tag and payload, and allocationSize adds 4 bytes for the tag to the payload size. The three
 * functions must agree on tag numbers and payload order, because a buffer written by one side is
 * parsed by the other.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeProtonLoginError : FfiConverterRustBuffer<ProtonLoginException> {
    override fun read(buf: ByteBuffer): ProtonLoginException {
        
        // The tag is consumed first, so every branch reads its payload starting right after it.
        // Tags outside 1..12 throw instead of falling back to some variant.
        return when(buf.getInt()) {
            1 -> ProtonLoginException.Api(
                FfiConverterString.read(buf)
                )
            2 -> ProtonLoginException.Http(
                FfiConverterString.read(buf)
                )
            // InvalidState, InvalidHumanVerificationData and Invalid carry no payload, so only the
            // tag is read for them.
            3 -> ProtonLoginException.InvalidState(
                )
            4 -> ProtonLoginException.SrpServerProof(
                FfiConverterString.read(buf)
                )
            5 -> ProtonLoginException.Srp(
                FfiConverterString.read(buf)
                )
            6 -> ProtonLoginException.Unsupported2Fa(
                FfiConverterString.read(buf)
                )
            7 -> ProtonLoginException.InvalidHumanVerificationData(
                )
            // HumanVerificationRequired nests a full ProtonHumanVerification: a method count, the
            // methods, then a token.
            8 -> ProtonLoginException.HumanVerificationRequired(
                FfiConverterTypeProtonHumanVerification.read(buf)
                )
            9 -> ProtonLoginException.HumanVerificationTypeNotSupported(
                FfiConverterTypeProtonHumanVerificationType.read(buf)
                )
            10 -> ProtonLoginException.AuthStore(
                FfiConverterString.read(buf)
                )
            11 -> ProtonLoginException.Invalid(
                )
            12 -> ProtonLoginException.CreateAccount(
                FfiConverterTypeYhmError.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ProtonLoginException): ULong {
        // Example: a Srp error whose string converter reports n bytes needs n + 4.
        // HumanVerificationTypeNotSupported needs 4 + 4 = 8, and a payloadless variant such as
        // InvalidState needs exactly 4.
        return when(value) {
            
            is ProtonLoginException.Api -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.Http -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.InvalidState -> (
                
                4UL
                
            )
            is ProtonLoginException.SrpServerProof -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.Srp -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.Unsupported2Fa -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.InvalidHumanVerificationData -> (
                
                4UL
                
            )
            is ProtonLoginException.HumanVerificationRequired -> (
                
                FfiConverterTypeProtonHumanVerification.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.HumanVerificationTypeNotSupported -> (
                
                FfiConverterTypeProtonHumanVerificationType.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.AuthStore -> (
                
                FfiConverterString.allocationSize(value.v1) + 4UL
        
            )
            is ProtonLoginException.Invalid -> (
                
                4UL
                
            )
            is ProtonLoginException.CreateAccount -> (
                
                FfiConverterTypeYhmError.allocationSize(value.v1) + 4UL
        
            )
        }
    }

    /**
     * Each tag here must map back to the same variant in read. Changing a number on one side only
     * would make read decode the wrong variant or throw.
     */
    override fun write(value: ProtonLoginException, buf: ByteBuffer) {
        when(value) {
            is ProtonLoginException.Api -> {
                buf.putInt(1)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.Http -> {
                buf.putInt(2)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.InvalidState -> {
                // Payloadless variants write only the tag, matching the 4 bytes their
                // allocationSize returns.
                buf.putInt(3)
                
            }
            is ProtonLoginException.SrpServerProof -> {
                buf.putInt(4)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.Srp -> {
                buf.putInt(5)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.Unsupported2Fa -> {
                buf.putInt(6)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.InvalidHumanVerificationData -> {
                buf.putInt(7)
                
            }
            is ProtonLoginException.HumanVerificationRequired -> {
                buf.putInt(8)
                
                FfiConverterTypeProtonHumanVerification.write(value.v1, buf)
                
            }
            is ProtonLoginException.HumanVerificationTypeNotSupported -> {
                buf.putInt(9)
                
                // The enum payload is written as ordinal plus one, which is what the enum
                // converter's read expects.
                FfiConverterTypeProtonHumanVerificationType.write(value.v1, buf)
                
            }
            is ProtonLoginException.AuthStore -> {
                buf.putInt(10)
                
                FfiConverterString.write(value.v1, buf)
                
            }
            is ProtonLoginException.Invalid -> {
                buf.putInt(11)
                
            }
            is ProtonLoginException.CreateAccount -> {
                buf.putInt(12)
                
                // CreateAccount hands its payload to the YhmError converter, so that converter's
                // write must emit exactly as many bytes as its allocationSize reports.
                FfiConverterTypeYhmError.write(value.v1, buf)
                
            }
        }
    }

}
