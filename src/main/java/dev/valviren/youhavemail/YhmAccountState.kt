/*
 * Closed set of account states: Pending and LoggedOut carry nothing, Offline and Error carry an
 * optional string, Polled a required one, so when-expressions stay exhaustive.
 */
package dev.valviren.youhavemail

sealed class YhmAccountState {
    companion object
    
    object Pending : YhmAccountState()
    
    data class Offline(
        val v1: kotlin.String?
    ) : YhmAccountState() {
        companion object
    }
    
    data class Error(
        val v1: kotlin.String?
    ) : YhmAccountState() {
        companion object
    }
    
    object LoggedOut : YhmAccountState()
    
    data class Polled(
        val v1: kotlin.String
    ) : YhmAccountState() {
        companion object
    }
    
}
