package dev.valviren.youhavemail.app

import android.content.Context
import android.util.Base64
import dev.valviren.youhavemail.Yhm
import dev.valviren.youhavemail.YhmException
import java.io.File
import java.security.SecureRandom

private const val PrefsName: String = "yhm"
private const val EncryptionKeyKey: String = "EncryptionKey"

/**
 * The one Yhm of the process, opened on the app's files directory with an encryption key that is
 * made once and kept in the app's private preferences.
 */
class YhmInstance(val yhm: Yhm) {
    companion object {
        private var instance: YhmInstance? = null
        private var dbPath: String? = null

        /**
         * Opens the Yhm on first use. A files directory other than the open one (another database
         * file) closes the open Yhm and opens one on the new file, so each file has one Yhm.
         */
        @Synchronized
        @Throws(YhmException::class)
        fun get(context: Context): YhmInstance {
            val path = File(context.filesDir, "yhm.db").absolutePath
            val open = instance
            if (open != null && dbPath == path) {
                return open
            }
            val prefs = context.getSharedPreferences(PrefsName, Context.MODE_PRIVATE)
            val key = prefs.getString(EncryptionKeyKey, null) ?: ByteArray(32).let {
                SecureRandom().nextBytes(it)
                val key = Base64.encodeToString(it, Base64.NO_WRAP)
                prefs.edit().putString(EncryptionKeyKey, key).commit()
                key
            }
            val logDir = File(context.filesDir, "logs").apply { mkdirs() }
            val yhm = Yhm(path, key, logDir.absolutePath)
            open?.yhm?.close()
            dbPath = path
            return YhmInstance(yhm).also { instance = it }
        }
    }
}
