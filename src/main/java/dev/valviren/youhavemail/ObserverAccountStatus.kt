/*
 * Connection state reported for an observed account in ObserverAccount.
 */
package dev.valviren.youhavemail

enum class ObserverAccountStatus {
    
    OFFLINE,
    LOGGED_OUT,
    ONLINE
}
