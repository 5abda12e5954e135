/*
 * Registers a cleanup Runnable for a value and returns a Cleanable exposing clean().
 */
package dev.valviren.youhavemail

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}
