/*
 * Looks up the yhm handle for the context and applies the named action to the given email; a
 * YhmException goes to the caller, which ActionReceiver turns into an error toast.
 */
package dev.valviren.youhavemail.app

import android.content.Context
import dev.valviren.youhavemail.YhmException

private const val EmailKey: String = "Email"
private const val ActionKey: String = "Key"
private const val ActionDescSuccessKey: String = "ActionDescSuccess"
private const val ActionDescFailKey: String = "ActionDescFailure"

private const val TAG = "ActionWorker"

@Throws(YhmException::class)
internal fun executeAction(context: Context, email: String, action: String) {
    val yhm = YhmInstance.get(context).yhm
    yhm.applyAction(email, action)
}
