/*
 * Holds a backend's name and description as mutable fields compared by value.
 */
package dev.valviren.youhavemail

data class YhmBackend (
    var `name`: kotlin.String,
    var `description`: kotlin.String
) {
    companion object
}
