/*
 * Holds the mutable proxy settings with the same fields the messages set, plus testing and login
 * flags.
 */
package dev.valviren.youhavemail

data class YhmProxyView(
    var protocol: Protocol?,
    var host: String,
    var port: UShort,
    var user: String,
    var password: String,
    var testing: Boolean,
    var isLogin: Boolean
){
    
    companion object
}
