/*
 * Each of read, allocationSize and write switches on the variant, and all three must agree on the
 * tag numbers and on what follows each tag.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

/**
 * Tags in declaration order: SetPollInterval 1 followed by the seconds, Cancel 2.
 */
public object FfiConverterTypeYhmSettingsMessage: FfiConverterRustBuffer<YhmSettingsMessage> {
    override fun read(buf: ByteBuffer): YhmSettingsMessage {
        // A tag other than 1 or 2 throws, after the 4-byte tag has already been consumed.
        return when(buf.getInt()) {
            1 -> YhmSettingsMessage.SetPollInterval(
                FfiConverterULong.read(buf),
                )
            2 -> YhmSettingsMessage.Cancel
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * SetPollInterval needs 4 + 8 = 12 bytes, while Cancel needs only its 4-byte tag.
     */
    override fun allocationSize(value: YhmSettingsMessage) = when(value) {
        is YhmSettingsMessage.SetPollInterval -> (
            4UL
            + FfiConverterULong.allocationSize(value.v1)
        )
        is YhmSettingsMessage.Cancel -> (
            4UL
        )
    }

    override fun write(value: YhmSettingsMessage, buf: ByteBuffer) {
        when(value) {
            is YhmSettingsMessage.SetPollInterval -> {
                buf.putInt(1)
                FfiConverterULong.write(value.v1, buf)
                Unit
            }
            is YhmSettingsMessage.Cancel -> {
                buf.putInt(2)
                Unit
            }
        }
    }
}
