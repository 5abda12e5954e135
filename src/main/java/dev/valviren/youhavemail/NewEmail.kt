/*
 * A mutable record of one new message: its sender, subject, id and four optional action strings.
 */
package dev.valviren.youhavemail

data class NewEmail (var sender: String, var subject: String, var messageId: String, var moveToTrashAction: String?, var moveToSpamAction: String?, var markAsReadAction: String?, var moveToArchiveAction: String?) {
    companion object
}
