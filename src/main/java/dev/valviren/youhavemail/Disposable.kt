/*
 * Gives implementers a single method, destroy, which takes no arguments and returns nothing.
 */
package dev.valviren.youhavemail

interface Disposable {
    fun destroy()
}
