package dev.valviren.youhavemail.app

import android.content.Context
import android.util.Log
import dev.valviren.youhavemail.Yhm
import dev.valviren.youhavemail.YhmException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

private const val TAG = "Poller"

/**
 * Background polling on one thread, so polls never overlap. Each poll hands its events to
 * NOTIFICATION_STATE.
 */
object Poller {
    private val executor = Executors.newSingleThreadScheduledExecutor()
    // The pending poll of the repeating loop; only touched on the executor's thread.
    private var next: ScheduledFuture<*>? = null
    // Number of polls asked for or running.
    private val running = MutableStateFlow(0)

    /**
     * Polls now, then again every pollInterval seconds, replacing a loop started earlier.
     */
    fun start(context: Context) {
        val ctx = context.applicationContext
        executor.execute(counted {
            next?.cancel(false)
            loop(ctx, YhmInstance.get(ctx).yhm)
        })
    }

    /**
     * Runs one poll at once; awaitIdle waits for it from the moment this returns.
     */
    fun pollNow(context: Context) {
        val ctx = context.applicationContext
        executor.execute(counted { poll(ctx, YhmInstance.get(ctx).yhm) })
    }

    suspend fun awaitIdle() {
        running.first { it == 0 }
    }

    // Counts the task as running from now until it ends.
    private fun counted(task: () -> Unit): Runnable {
        running.update { it + 1 }
        return Runnable {
            try {
                task()
            } catch (e: YhmException) {
                Log.e(TAG, "Poll failed: $e")
            } finally {
                running.update { it - 1 }
            }
        }
    }

    /**
     * The interval is read again after each poll. Once the Yhm is closed, pollInterval throws and
     * the loop ends.
     */
    private fun loop(context: Context, yhm: Yhm) {
        try {
            poll(context, yhm)
        } finally {
            next = executor.schedule(
                { counted { loop(context, yhm) }.run() },
                yhm.pollInterval().toLong(),
                TimeUnit.SECONDS
            )
        }
    }

    private fun poll(context: Context, yhm: Yhm) {
        NOTIFICATION_STATE.onEvents(context, yhm, yhm.poll())
    }
}
