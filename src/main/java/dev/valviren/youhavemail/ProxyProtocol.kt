/*
 * Protocols a proxy can use; only HTTPS and SOCKS5 are defined.
 */
package dev.valviren.youhavemail

enum class ProxyProtocol {
    
    HTTPS,
    SOCKS5
}
