/*
 * Lists the two proxy protocols, HTTP and SOCKS5, that Proxy accepts.
 */
package dev.valviren.youhavemail

enum class Protocol {
    HTTP,
    SOCKS5;

    companion object
}
