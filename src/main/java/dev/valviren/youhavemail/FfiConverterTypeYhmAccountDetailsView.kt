/*
 * Converts a YhmAccountDetailsView to and from a ByteBuffer as eight fields in a fixed order: the
 * email and backend strings, the account state, the busy state, then four booleans. read, write
 * and allocationSize all go through the fields in that same order and pass each one to its own
 * converter. The bytes are simply those encodings placed end to end, with no field tags or
 * separators.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeYhmAccountDetailsView : FfiConverterRustBuffer<YhmAccountDetailsView> {
    /**
     * The constructor arguments are read by position, so this order must match both the
     * constructor's parameters and the order that write uses. If two Booleans were swapped, the
     * flags would be mixed up with no error.
     */
    override fun read(buf: ByteBuffer) = YhmAccountDetailsView(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterTypeYhmAccountState.read(buf),
        FfiConverterTypeYhmBusyState.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
    )

    /**
     * The size is the sum of each field's own encoded size, so it changes with the lengths of the
     * two strings and of any state payload.
     */
    override fun allocationSize(value: YhmAccountDetailsView) = (
        FfiConverterString.allocationSize(value.email) +
        FfiConverterString.allocationSize(value.backend) +
        FfiConverterTypeYhmAccountState.allocationSize(value.accountState) +
        FfiConverterTypeYhmBusyState.allocationSize(value.busyState) +
        FfiConverterBoolean.allocationSize(value.isLoggedOut) +
        FfiConverterBoolean.allocationSize(value.hasBackendPreferences) +
        FfiConverterBoolean.allocationSize(value.hasProxySupport) +
        FfiConverterBoolean.allocationSize(value.hasLogoutSupport)
    )

    override fun write(value: YhmAccountDetailsView, buf: ByteBuffer) {
        FfiConverterString.write(value.email, buf)
        FfiConverterString.write(value.backend, buf)
        FfiConverterTypeYhmAccountState.write(value.accountState, buf)
        FfiConverterTypeYhmBusyState.write(value.busyState, buf)
        FfiConverterBoolean.write(value.isLoggedOut, buf)
        FfiConverterBoolean.write(value.hasBackendPreferences, buf)
        FfiConverterBoolean.write(value.hasProxySupport, buf)
        FfiConverterBoolean.write(value.hasLogoutSupport, buf)
    }
}
