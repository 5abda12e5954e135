/*
 * Holds a proxy's protocol, host, unsigned 16-bit port and optional Auth.
 */
package dev.valviren.youhavemail

data class Proxy constructor (var protocol: Protocol, var host: String, var port: UShort, var auth: Auth?) {
    companion object
}
