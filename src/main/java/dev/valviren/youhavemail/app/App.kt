/*
 * Wraps a Yhm app built from the shared YhmInstance and exposes its current view as a StateFlow
 * for the UI. A coroutine on the main thread pulls updates one at a time, showing errors as toasts
 * and re-reading the view on each paint. Messages sent through update run on the same scope. close
 * cancels that scope, then closes the app and its update stream.
 */
package dev.valviren.youhavemail.app

import android.content.Context
import android.widget.Toast
import dev.valviren.youhavemail.YhmAppAndUpdates
import dev.valviren.youhavemail.YhmAppView
import dev.valviren.youhavemail.YhmException
import dev.valviren.youhavemail.YhmMessage
import dev.valviren.youhavemail.YhmUpdate
import dev.valviren.youhavemail.newYhmApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class App @Throws(YhmException::class) constructor(context: Context) {
    private var closed = false

    private var app: YhmAppAndUpdates = newYhmApp(YhmInstance.get(context).yhm)

    /**
     * SupervisorJob keeps one failed launch from cancelling the update loop or later messages.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Seeded with the view at construction, so collectors have a value before the first paint.
     */
    private val _viewModel = MutableStateFlow(app.app.view())
    val viewModel: StateFlow<YhmAppView> = _viewModel.asStateFlow()

    init {
        // Consume updates until the stream ends, showing errors and repainting the view.
        scope.launch {
            var update = app.updates.nextAsync()
            while (update != null) {
                when (update) {
                    is YhmUpdate.Error -> Toast.makeText(context, update.v1, Toast.LENGTH_LONG).show()
                    is YhmUpdate.Paint -> {
                        _viewModel.value = app.app.view()
                    }
                }
                update = app.updates.nextAsync()
            }
        }
    }

    fun update(message: YhmMessage) {
        scope.launch {
            app.app.update(message)
        }
    }

    fun close() {
        // Repeated calls do nothing.
        if (closed) {
            return
        }
        closed = true
        // The scope is cancelled first, so the loop and pending messages stop before the app is
        // closed.
        scope.cancel()
        app.app.close()
        app.updates.close()
    }
}
