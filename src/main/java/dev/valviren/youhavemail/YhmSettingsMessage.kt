/*
 * Settings screen messages: SetPollInterval carries an unsigned interval, while the Cancel
 * singleton carries no data.
 */
package dev.valviren.youhavemail

/**
 * Messages for the Settings screen
 */
sealed class YhmSettingsMessage {

    companion object;

    data class SetPollInterval(val v1: ULong) :
        YhmSettingsMessage() {
        companion object;
    }

    object Cancel : YhmSettingsMessage()
}
