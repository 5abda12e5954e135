package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Variant tags run from 1 (HvCaptchaRequest) to 12 (ProxyException) and must agree across read,
 * allocationSize and write. Adding or reordering a variant means updating all three.
 */
object FfiConverterTypeServiceError : FfiConverterRustBuffer<ServiceException> {
    override fun read(buf: ByteBuffer): ServiceException {
        
        // The leading Int picks the variant and its fields follow in order. Each branch must
        // consume exactly what write emits for that tag, or every later read in the buffer is
        // misaligned.
        return when(buf.getInt()) {
            1 -> ServiceException.HvCaptchaRequest(
                FfiConverterString.read(buf)
            )
            2 -> ServiceException.HvDataInvalid(
                FfiConverterString.read(buf)
            )
            3 -> ServiceException.RpcFailed(
                FfiConverterString.read(buf)
            )
            4 -> ServiceException.AccountAlreadyActive(
                FfiConverterString.read(buf)
            )
            // Variants 5, 7 and 12 carry no payload, so only the 4-byte tag is consumed.
            5 -> ServiceException.InvalidAccountState(
            )
            // The category is read before the message, matching write. Swapping them would parse
            // the category's Int as the start of a string.
            6 -> ServiceException.RequestException(
                FfiConverterTypeRequestErrorCategory.read(buf),
                FfiConverterString.read(buf)
            )
            7 -> ServiceException.LoggedOut(
            )
            8 -> ServiceException.Unknown(
                FfiConverterString.read(buf)
            )
            9 -> ServiceException.Config(
                FfiConverterTypeConfigError.read(buf)
            )
            10 -> ServiceException.AccountNotFound(
                FfiConverterString.read(buf)
            )
            11 -> ServiceException.EncodeOrDecode(
                FfiConverterString.read(buf)
            )
            12 -> ServiceException.ProxyException(
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4-byte tag plus each field's size. For example, RequestException needs 4 for
     * the tag, 4 for the category, and the string's size.
     */
    override fun allocationSize(value: ServiceException): Int {
        // With no else branch, this expression compiles only while every variant is listed, so a
        // new variant cannot go unsized.
        return when(value) {
            is ServiceException.HvCaptchaRequest -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.HvDataInvalid -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.RpcFailed -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.AccountAlreadyActive -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`email`)
                )
            }
            is ServiceException.InvalidAccountState -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                )
            }
            is ServiceException.RequestException -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterTypeRequestErrorCategory.allocationSize(value.`category`)
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.LoggedOut -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                )
            }
            is ServiceException.Unknown -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.Config -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterTypeConfigError.allocationSize(value.`error`)
                )
            }
            is ServiceException.AccountNotFound -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`email`)
                )
            }
            is ServiceException.EncodeOrDecode -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                    + FfiConverterString.allocationSize(value.`msg`)
                )
            }
            is ServiceException.ProxyException -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4
                )
            }
        }
    }

    /**
     * The tag is written first, then the fields in the same order read expects. The tag numbers
     * here must equal those in read.
     */
    override fun write(value: ServiceException, buf: ByteBuffer) {
        when(value) {
            is ServiceException.HvCaptchaRequest -> {
                buf.putInt(1)
                FfiConverterString.write(value.`msg`, buf)
                // Ending each branch with Unit gives all branches one type, so the when can be
                // turned into an expression below.
                Unit
            }
            is ServiceException.HvDataInvalid -> {
                buf.putInt(2)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
            is ServiceException.RpcFailed -> {
                buf.putInt(3)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
            is ServiceException.AccountAlreadyActive -> {
                buf.putInt(4)
                FfiConverterString.write(value.`email`, buf)
                Unit
            }
            is ServiceException.InvalidAccountState -> {
                buf.putInt(5)
                Unit
            }
            is ServiceException.RequestException -> {
                buf.putInt(6)
                // The category takes 4 bytes (ordinal plus one) and must come before msg.
                FfiConverterTypeRequestErrorCategory.write(value.`category`, buf)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
            is ServiceException.LoggedOut -> {
                buf.putInt(7)
                Unit
            }
            is ServiceException.Unknown -> {
                buf.putInt(8)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
            is ServiceException.Config -> {
                buf.putInt(9)
                // The payload layout is delegated to FfiConverterTypeConfigError, so this must
                // match that converter's allocationSize used above.
                FfiConverterTypeConfigError.write(value.`error`, buf)
                Unit
            }
            is ServiceException.AccountNotFound -> {
                buf.putInt(10)
                FfiConverterString.write(value.`email`, buf)
                Unit
            }
            is ServiceException.EncodeOrDecode -> {
                buf.putInt(11)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
            is ServiceException.ProxyException -> {
                buf.putInt(12)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
