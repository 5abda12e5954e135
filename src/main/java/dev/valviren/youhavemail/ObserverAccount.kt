/*
 * Mutable account snapshot: address, connection status, backend name and optional proxy.
 */
package dev.valviren.youhavemail

data class ObserverAccount (
    var `email`: kotlin.String, 
    var `status`: ObserverAccountStatus, 
    var `backend`: kotlin.String, 
    var `proxy`: Proxy?, 
)
