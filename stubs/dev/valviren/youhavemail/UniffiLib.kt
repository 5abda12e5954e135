/*
 * Stands in for the native library `youhavemail`, which is not to be had: the functions the
 * bindings call, over the Kotlin core in dev.valviren.youhavemail.core. Arguments are lifted and
 * results lowered with the project's own FfiConverter objects, RustBuffers live in JNA native
 * memory until freed, objects live in a table under odd handles, and a failure is written into
 * the call status (code 1 with the lowered YhmException, code 2 with a message); nothing throws.
 */
package dev.valviren.youhavemail

import com.sun.jna.Memory
import com.sun.jna.Pointer
import dev.valviren.youhavemail.core.AppCore
import dev.valviren.youhavemail.core.Core
import dev.valviren.youhavemail.core.logError
import java.util.concurrent.ConcurrentHashMap

object UniffiLib {
    val CLEANER: UniffiCleaner = UniffiJnaCleaner()

    private val buffers = ConcurrentHashMap<Long, Memory>()
    private val handles = HashMap<Long, Any>()
    private var lastHandle = -1L

    // The update side of an app has its own handle; the app's stream ends when its last handle goes.
    private class Updates(val app: AppCore)

    private fun insert(obj: Any): Long = synchronized(handles) {
        lastHandle += 2
        handles[lastHandle] = obj
        lastHandle
    }

    private fun clone(handle: Long): Long = insert(synchronized(handles) { handles.getValue(handle) })

    // A call owns the handle it is given (a clone, or the last one on free) and drops it.
    @Suppress("UNCHECKED_CAST")
    private fun <T> take(handle: Long): T {
        val (obj, last) = synchronized(handles) {
            val obj = handles.remove(handle) ?: throw IllegalStateException("no object for handle $handle")
            obj to handles.values.none { it === obj }
        }
        if (last && obj is AppCore) obj.close()
        return obj as T
    }

    // Status layout (UniffiRustCallStatus): code at byte 0, error_buf at 8 as capacity, len, data.
    private inline fun <T> call(status: Pointer, failed: T, block: () -> T): T = try {
        block()
    } catch (e: Throwable) {
        val (code, buf) = if (e is YhmException) 1 to FfiConverterTypeYhmError.lower(e) else 2 to FfiConverterString.lower(e.toString())
        status.setByte(0, code.toByte())
        status.setLong(8, buf.capacity)
        status.setLong(16, buf.len)
        status.setPointer(24, buf.data)
        failed
    }

    fun ffi_youhavemail_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        call(status.pointer, RustBuffer.ByValue()) {
            val memory = Memory(maxOf(size, 1L))
            buffers[Pointer.nativeValue(memory)] = memory
            RustBuffer.create(size.toULong(), size.toULong(), memory)
        }.also { status.read() }

    fun ffi_youhavemail_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus) {
        call(status.pointer, Unit) { buffers.remove(Pointer.nativeValue(buf.data))?.close() }
        status.read()
    }

    fun uniffi_youhavemail_fn_constructor_yhm_new(dbPath: RustBuffer.ByValue, encryptionKey: RustBuffer.ByValue, logDir: RustBuffer.ByValue, status: Pointer): Long =
        call(status, 0L) { insert(Core(FfiConverterString.lift(dbPath), FfiConverterString.lift(encryptionKey), FfiConverterString.lift(logDir))) }

    fun uniffi_youhavemail_fn_clone_yhm(handle: Long, status: Pointer): Long = call(status, 0L) { clone(handle) }

    fun uniffi_youhavemail_fn_free_yhm(handle: Long, status: Pointer) {
        call(status, Unit) { take<Any>(handle) }
    }

    fun uniffi_youhavemail_fn_method_yhm_android_dismiss_notifcation(handle: Long, id: Int, status: Pointer) {
        call(status, Unit) { take<Core>(handle).androidDismissNotification(FfiConverterInt.lift(id)) }
    }

    fun uniffi_youhavemail_fn_method_yhm_android_get_notification_ids(handle: Long, messageIds: RustBuffer.ByValue, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) {
            FfiConverterSequenceInt.lower(take<Core>(handle).androidGetNotificationIds(FfiConverterSequenceString.lift(messageIds)))
        }

    fun uniffi_youhavemail_fn_method_yhm_android_get_or_create_notification_ids(handle: Long, email: RustBuffer.ByValue, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) {
            FfiConverterTypeAccountNotificationIds.lower(take<Core>(handle).androidGetOrCreateNotificationIds(FfiConverterString.lift(email)))
        }

    fun uniffi_youhavemail_fn_method_yhm_android_next_mail_notification_id(handle: Long, email: RustBuffer.ByValue, messageId: RustBuffer.ByValue, status: Pointer): Int =
        call(status, 0) {
            FfiConverterInt.lower(take<Core>(handle).androidNextMailNotificationId(FfiConverterString.lift(email), FfiConverterString.lift(messageId)))
        }

    fun uniffi_youhavemail_fn_method_yhm_apply_action(handle: Long, email: RustBuffer.ByValue, action: RustBuffer.ByValue, status: Pointer) {
        call(status, Unit) { take<Core>(handle).applyAction(FfiConverterString.lift(email), FfiConverterString.lift(action)) }
    }

    fun uniffi_youhavemail_fn_method_yhm_poll(handle: Long, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) { FfiConverterSequenceTypeEvent.lower(take<Core>(handle).poll()) }

    fun uniffi_youhavemail_fn_method_yhm_poll_interval(handle: Long, status: Pointer): Long =
        call(status, 0L) { FfiConverterULong.lower(take<Core>(handle).pollInterval()) }

    fun uniffi_youhavemail_fn_func_new_yhm_app(yhm: Long, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) {
            val app = AppCore(take(yhm))
            val value = YhmAppAndUpdates(YhmApp(UniffiWithHandle, insert(app)), YhmAppUpdates(UniffiWithHandle, insert(Updates(app))))
            // Lowering passes clones; the handles of these two wrappers go at once.
            FfiConverterTypeYhmAppAndUpdates.lower(value).also { value.app.close(); value.updates.close() }
        }

    fun uniffi_youhavemail_fn_clone_yhmapp(handle: Long, status: Pointer): Long = call(status, 0L) { clone(handle) }

    fun uniffi_youhavemail_fn_free_yhmapp(handle: Long, status: Pointer) {
        call(status, Unit) { take<Any>(handle) }
    }

    fun uniffi_youhavemail_fn_method_yhmapp_view(handle: Long, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) { FfiConverterTypeYhmAppView.lower(take<AppCore>(handle).view()) }

    fun uniffi_youhavemail_fn_method_yhmapp_update(handle: Long, message: RustBuffer.ByValue, status: Pointer) {
        call(status, Unit) { take<AppCore>(handle).update(FfiConverterTypeYhmMessage.lift(message)) }
    }

    fun uniffi_youhavemail_fn_clone_yhmappupdates(handle: Long, status: Pointer): Long = call(status, 0L) { clone(handle) }

    fun uniffi_youhavemail_fn_free_yhmappupdates(handle: Long, status: Pointer) {
        call(status, Unit) { take<Any>(handle) }
    }

    fun uniffi_youhavemail_fn_method_yhmappupdates_next(handle: Long, status: Pointer): RustBuffer.ByValue =
        call(status, RustBuffer.ByValue()) { FfiConverterOptionalTypeYhmUpdate.lower(take<Updates>(handle).app.nextUpdate()) }

    fun uniffi_youhavemail_fn_func_yhm_log_error(msg: RustBuffer.ByValue, status: Pointer) {
        call(status, Unit) { logError(FfiConverterString.lift(msg)) }
    }
}
