/*
 * Two update kinds: Paint carries no data, and Error carries a string in v1.
 */
package dev.valviren.youhavemail

sealed class  YhmUpdate {
    object Paint : YhmUpdate()
    data class Error(val v1: String) : YhmUpdate() {companion object}
    companion object
}
