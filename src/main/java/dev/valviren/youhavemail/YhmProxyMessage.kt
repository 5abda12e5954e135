/*
 * Defines the messages that can set each proxy setting (protocol, host, port, user, password),
 * plus Submit and Cancel, which carry no value. Because the class is sealed, a when over it can
 * cover every case.
 */
package dev.valviren.youhavemail

sealed class YhmProxyMessage{
    /**
     * The value is nullable, so this message can clear the protocol as well as set one.
     */
    data class SetProtocol(val v1: Protocol?): YhmProxyMessage()  {
        companion object
    }
    data class SetHost(val v1: String): YhmProxyMessage()  {
        companion object
    }
    /**
     * UShort holds ports from 0 to 65535.
     */
    data class SetPort(val v1: UShort): YhmProxyMessage()  {
        companion object
    }
    data class SetUser(val v1: String): YhmProxyMessage()  {
        companion object
    }
    data class SetPassword(val v1: String): YhmProxyMessage()  {
        companion object
    }
    object Submit : YhmProxyMessage()
    object Cancel : YhmProxyMessage()

    companion object
}
