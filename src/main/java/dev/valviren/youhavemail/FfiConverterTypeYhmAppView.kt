/*
 * Encodes each YhmAppView variant as a 4-byte Int tag, from 1 for Empty up to 11 for
 * ImapCredentials, followed by that variant's single payload. The payload is encoded by the
 * converter for its view type. read switches on the tag, write puts the tag and then delegates,
 * and allocationSize adds 4 to the payload size. All three methods must therefore keep the same
 * mapping from tag to variant. Adding a variant means changing all three methods and giving the
 * new variant an unused tag.
 */
package dev.valviren.youhavemail

import java.nio.ByteBuffer

object FfiConverterTypeYhmAppView : FfiConverterRustBuffer<YhmAppView> {
    /**
     * An unknown tag throws RuntimeException. The tag decides which converter reads the rest of
     * the bytes, so a wrong tag would misread everything after it.
     */
    override fun read(buf: ByteBuffer): YhmAppView = when (buf.getInt()) {
        // Empty has no payload, so decoding it consumes only the 4 tag bytes.
        1 -> YhmAppView.Empty
        2 -> YhmAppView.Main(
            FfiConverterTypeYhmMainView.read(buf)
        )
        3 -> YhmAppView.Backends(
            FfiConverterTypeYhmBackendsView.read(buf)
        )
        4 -> YhmAppView.Proxy(
            FfiConverterTypeYhmProxyView.read(buf)
        )
        5 -> YhmAppView.UserCredentials(
            FfiConverterTypeYhmUserCredentialsView.read(buf)
        )
        6 -> YhmAppView.Twofa(
            FfiConverterTypeYhmTwofaView.read(buf)
        )
        // Tag 7 hands the rest of the buffer to the account-details converter, which reads its
        // eight fields one after another.
        7 -> YhmAppView.AccountDetails(
            FfiConverterTypeYhmAccountDetailsView.read(buf)
        )
        8 -> YhmAppView.Settings(
            FfiConverterTypeYhmSettingsView.read(buf)
        )
        9 -> YhmAppView.ProtonAddresses(
            FfiConverterTypeYhmProtonAddressesView.read(buf)
        )
        10 -> YhmAppView.ProtonHv(
            FfiConverterTypeYhmProtonHvView.read(buf)
        )
        11 -> YhmAppView.ImapCredentials(
            FfiConverterTypeYhmImapCredentialsView.read(buf)
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * For example, Empty costs 4 bytes, and AccountDetails costs 4 bytes plus whatever its string
     * and state fields add.
     */
    override fun allocationSize(value: YhmAppView) = when (value) {
        is YhmAppView.Empty -> (
            4UL
        )
        is YhmAppView.Main -> (
            4UL +
                FfiConverterTypeYhmMainView.allocationSize(value.v1)
        )
        is YhmAppView.Backends -> (
            4UL +
                FfiConverterTypeYhmBackendsView.allocationSize(value.v1)
        )
        is YhmAppView.Proxy -> (
            4UL +
                FfiConverterTypeYhmProxyView.allocationSize(value.v1)
        )
        is YhmAppView.UserCredentials -> (
            4UL +
                FfiConverterTypeYhmUserCredentialsView.allocationSize(value.v1)
        )
        is YhmAppView.Twofa -> (
            4UL +
                FfiConverterTypeYhmTwofaView.allocationSize(value.v1)
        )
        is YhmAppView.AccountDetails -> (
            4UL +
                FfiConverterTypeYhmAccountDetailsView.allocationSize(value.v1)
        )
        is YhmAppView.Settings -> (
            4UL +
                FfiConverterTypeYhmSettingsView.allocationSize(value.v1)
        )
        is YhmAppView.ProtonAddresses -> (
            4UL +
                FfiConverterTypeYhmProtonAddressesView.allocationSize(value.v1)
        )
        is YhmAppView.ProtonHv -> (
            4UL +
                FfiConverterTypeYhmProtonHvView.allocationSize(value.v1)
        )
        is YhmAppView.ImapCredentials -> (
            4UL +
                FfiConverterTypeYhmImapCredentialsView.allocationSize(value.v1)
        )
    }

    /**
     * Callers must provide at least allocationSize(value) bytes of room, because if fewer bytes
     * remain, ByteBuffer puts throw BufferOverflowException.
     */
    override fun write(value: YhmAppView, buf: ByteBuffer) {
        when (value) {
            is YhmAppView.Empty -> {
                // Empty writes only its tag, which matches the 4 bytes that allocationSize gives
                // it.
                buf.putInt(1)
                Unit
            }
            is YhmAppView.Main -> {
                buf.putInt(2)
                FfiConverterTypeYhmMainView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.Backends -> {
                buf.putInt(3)
                FfiConverterTypeYhmBackendsView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.Proxy -> {
                buf.putInt(4)
                FfiConverterTypeYhmProxyView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.UserCredentials -> {
                buf.putInt(5)
                FfiConverterTypeYhmUserCredentialsView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.Twofa -> {
                buf.putInt(6)
                FfiConverterTypeYhmTwofaView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.AccountDetails -> {
                // Tag 7 here must stay equal to the tag that read maps to AccountDetails.
                buf.putInt(7)
                FfiConverterTypeYhmAccountDetailsView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.Settings -> {
                buf.putInt(8)
                FfiConverterTypeYhmSettingsView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.ProtonAddresses -> {
                buf.putInt(9)
                FfiConverterTypeYhmProtonAddressesView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.ProtonHv -> {
                buf.putInt(10)
                FfiConverterTypeYhmProtonHvView.write(value.v1, buf)
                Unit
            }
            is YhmAppView.ImapCredentials -> {
                buf.putInt(11)
                FfiConverterTypeYhmImapCredentialsView.write(value.v1, buf)
                Unit
            }
        }
    }
}
