/*
 * Names three busy states; NONE is declared first, so its ordinal is zero.
 */
package dev.valviren.youhavemail

enum class YhmBusyState {
    NONE,
    LOGGING_OUT,
    DELETING,
    ;

    companion object
}
