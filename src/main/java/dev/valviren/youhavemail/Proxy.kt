package dev.valviren.youhavemail

/**
 * With a private constructor, only code inside this class can create instances.
 */
data class Proxy private constructor (var protocol: Protocol, var host: String, var port: UShort, var auth: Auth?) {
    companion object
}
