/*
 * JNA callback type for the vtable's onAccountsUpdated slot, taking a handle, an accounts buffer,
 * a return pointer and a status.
 */
package dev.valviren.youhavemail

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceAccountWatcherMethod0: Callback {
        fun callback(
            uniffiHandle: Long,
            `accounts`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ): Unit
    
}
