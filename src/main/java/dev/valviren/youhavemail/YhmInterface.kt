/*
 * Declares the operations a Yhm object offers: applying an action to an email address, polling for
 * events and the poll interval, and Android notification id bookkeeping.
 */
package dev.valviren.youhavemail

interface YhmInterface {
    fun applyAction(
        email: String,
        action: String,
    )

    fun poll(): List<Event>

    fun pollInterval(): ULong

    fun androidDismissNotifcation(id: Int)

    fun androidGetNotificationIds(messageIds: List<String>): List<Int>

    fun androidGetOrCreateNotificationIds(email: String): AccountNotificationIds

    fun androidNextMailNotificationId(
        email: String,
        messageId: String,
    ): Int

    companion object
}
