/*
 * Address screen state: either Loading, or Loaded with an enabled flag and the address list.
 */
package dev.valviren.youhavemail

sealed class YhmProtonAddressesView {
    data class Loaded(val enabled: Boolean, val addresses: List<YhmProtonAddress>) : YhmProtonAddressesView() {
        companion object
    }

    object Loading : YhmProtonAddressesView()

    companion object
}
