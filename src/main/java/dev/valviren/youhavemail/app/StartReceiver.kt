package dev.valviren.youhavemail.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Compile-time constant, inlined into callers, so changing it requires recompiling them.
 */
const val START_INTENT = "APP_STARTED"

/**
 * Starts background polling on BOOT_COMPLETED and on START_INTENT.
 */
class StartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Poller.start(context)
    }
}
