package dev.valviren.youhavemail

/**
 * An account's notification ids: groupId for its group summary, statusId for its status
 * notification.
 */
data class AccountNotificationIds(var groupId: Int, var statusId: Int) {
    companion object
}
