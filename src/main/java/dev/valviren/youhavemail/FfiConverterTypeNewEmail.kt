/*
 * Serializes a NewEmail as its seven fields back to back, with no tag or length prefix of its own:
 * three strings, then four optional actions. Nothing marks where one field ends, so read,
 * allocationSize and write must list the fields in the same order: sender, subject, messageId,
 * then the trash, spam, read and archive actions.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

public object FfiConverterTypeNewEmail: FfiConverterRustBuffer<NewEmail> {
    override fun read(buf: ByteBuffer): NewEmail {
        // The constructor arguments are positional, so the four optional-action reads map to
        // moveToTrashAction, moveToSpamAction, markAsReadAction and moveToArchiveAction only by
        // their order.
        return NewEmail(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeAction.read(buf),
            FfiConverterOptionalTypeAction.read(buf),
            FfiConverterOptionalTypeAction.read(buf),
            FfiConverterOptionalTypeAction.read(buf),
        )
    }

    /**
     * The size is the sum of the field sizes alone, because the record adds no bytes of its own.
     */
    override fun allocationSize(value: NewEmail) = (
            FfiConverterString.allocationSize(value.sender) +
            FfiConverterString.allocationSize(value.subject) +
            FfiConverterString.allocationSize(value.messageId) +
            FfiConverterOptionalTypeAction.allocationSize(value.moveToTrashAction) +
            FfiConverterOptionalTypeAction.allocationSize(value.moveToSpamAction) +
            FfiConverterOptionalTypeAction.allocationSize(value.markAsReadAction) +
            FfiConverterOptionalTypeAction.allocationSize(value.moveToArchiveAction)
    )

    override fun write(value: NewEmail, buf: ByteBuffer) {
        FfiConverterString.write(value.sender, buf)
        FfiConverterString.write(value.subject, buf)
        FfiConverterString.write(value.messageId, buf)
        FfiConverterOptionalTypeAction.write(value.moveToTrashAction, buf)
        FfiConverterOptionalTypeAction.write(value.moveToSpamAction, buf)
        FfiConverterOptionalTypeAction.write(value.markAsReadAction, buf)
        FfiConverterOptionalTypeAction.write(value.moveToArchiveAction, buf)
    }

}
