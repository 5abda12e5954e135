package dev.valviren.youhavemail

import com.sun.jna.internal.Cleaner

/**
 * UniffiCleaner on JNA's cleaner (phantom references, one daemon thread), which runs on every
 * Android version; java.lang.ref.Cleaner needs API 33 and minSdk is 28.
 */
class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        cleaner.register(value, cleanUpTask).let { object : UniffiCleaner.Cleanable { override fun clean() = it.clean() } }
}
