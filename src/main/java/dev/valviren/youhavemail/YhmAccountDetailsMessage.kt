/*
 * The actions the account details screen reports, back included, as one enum.
 */
package dev.valviren.youhavemail

enum class YhmAccountDetailsMessage {
    LOGIN,
    LOGOUT,
    DELETE,
    PROXY_SETTINGS,
    BACKEND_SETTINGS,
    BACK,
    ;

    companion object
}
