package dev.valviren.youhavemail.app

import android.content.Context
import androidx.compose.runtime.mutableStateOf

/**
 * While screenshot mode is on, redact hides account addresses. The flag is Compose state, so
 * texts built from redact repaint when the Settings switch changes it, and it is kept in the app's
 * SharedPreferences so it survives a restart.
 */
object ScreenshotMode {
    private const val KEY = "screenshot_mode"
    private val enabled = mutableStateOf(false)

    private fun preferences(context: Context) =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun load(context: Context) {
        enabled.value = preferences(context).getBoolean(KEY, false)
    }

    fun isEnabled(): Boolean = enabled.value

    fun set(context: Context, value: Boolean) {
        enabled.value = value
        preferences(context).edit().putBoolean(KEY, value).apply()
    }

    fun redact(value: String): String = if (enabled.value) "****@****" else value
}
