/*
 * Lays out a JNA structure of three callback slots, free, clone and onAccountsUpdated. The
 * FieldOrder annotation fixes their order in native memory, so it must match the native table.
 */
package dev.valviren.youhavemail

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onAccountsUpdated")
internal open class UniffiVTableCallbackInterfaceAccountWatcher(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onAccountsUpdated: UniffiCallbackInterfaceAccountWatcherMethod0? = null,
) : Structure() {
    /**
     * Copies all three callback slots from another table into this one.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceAccountWatcher) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onAccountsUpdated = other.onAccountsUpdated
    }

    /**
     * By-value variant, so the table can be passed as a struct rather than as a pointer.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onAccountsUpdated: UniffiCallbackInterfaceAccountWatcherMethod0? = null,
    ): UniffiVTableCallbackInterfaceAccountWatcher(uniffiFree,uniffiClone,onAccountsUpdated,), Structure.ByValue
}
