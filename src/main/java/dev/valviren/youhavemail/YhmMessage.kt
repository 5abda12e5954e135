package dev.valviren.youhavemail

//
// Global message type for the android UI
//
sealed class YhmMessage {

    /**
     * Init is a singleton object, so every Init is the same instance.
     */
    object Init: YhmMessage()

    data class Screen(val v1: YhmScreenMessage): YhmMessage() {
        companion object
    }

    companion object
}
