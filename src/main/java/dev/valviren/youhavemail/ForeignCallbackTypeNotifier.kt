package dev.valviren.youhavemail

// Callback function to execute a Notifier method
internal class ForeignCallbackTypeNotifier : ForeignCallback {
    /**
     * Throwable is caught so that every failure, including errors, leaves as a status code rather
     * than as an exception.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // The handle is resolved before dispatch, so method 0 also looks it up before dropping it.
        // The cast requires the object stored under this handle to be a Notifier.
        val cb = FfiConverterTypeNotifier.lift(handle) as Notifier
        // Return codes: 0 after the object is destroyed, 1 when outBuf holds the result, and -1
        // when outBuf holds an error string or could not be written.
        return when (method) {
            0 -> {
                // After this drop, the handle must not be lifted again. Method 0 carries no
                // arguments and leaves outBuf untouched.
                FfiConverterTypeNotifier.drop(handle)
                // Successfully destroyed
                0
            }

            // Indices 1 to 9 follow the declaration order of Notifier, from newEmail to error.
            1 -> {
                // Call Notifier.newEmail
                try {
                    // invokeNewEmail frees args itself in a finally block, so the catch below must
                    // not free it again.
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeNewEmail(cb, args))
                    // 1 means outBuf holds the empty buffer that stands for the Unit result.
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            2 -> {
                // Call Notifier.accountAdded
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountAdded(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            3 -> {
                // Call Notifier.accountLoggedOut
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountLoggedOut(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            4 -> {
                // Call Notifier.accountRemoved
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountRemoved(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            5 -> {
                // Call Notifier.accountOffline
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountOffline(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            6 -> {
                // Call Notifier.accountOnline
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountOnline(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            7 -> {
                // Call Notifier.accountError
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeAccountError(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            8 -> {
                // Call Notifier.proxyApplied
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeProxyApplied(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }
            9 -> {
                // Call Notifier.error
                try {
                    outBuf.setValue(this@ForeignCallbackTypeNotifier.invokeError(cb, args))
                    1
                } catch (e: Throwable) {
                    // Unexpected error
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                        -1
                    } catch (e: Throwable) {
                        // If that fails, then it's time to give up and just return
                        -1
                    }
                }
            }

            else -> {
                // Out of bounds method index
                try {
                    // Try to serialize the error into a string
                    outBuf.setValue(FfiConverterString.lower("Invalid Callback index"))
                    -1
                } catch (e: Throwable) {
                    // If that fails, then it's time to give up and just return
                    -1
                }
            }
        }
    }

    /**
     * The four strings are read in parameter order: account, backend, sender, subject. Each read
     * consumes the buffer in sequence, so this order must match the order in which the caller
     * wrote them.
     */
    private fun invokeNewEmail(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            // If there is no backing ByteBuffer, the exception still passes through the finally
            // block, so args is freed and invoke reports -1.
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            kotlinCallbackInterface.newEmail(
                FfiConverterString.read(buffer),
                FfiConverterString.read(buffer),
                FfiConverterString.read(buffer),
                FfiConverterString.read(buffer),
            )
            // newEmail returns Unit, so an empty buffer is returned as the result.
            RustBuffer.ByValue()
        } finally {
            // args is freed whether decoding or the callback throws, so every exit path releases
            // it exactly once here.
            RustBuffer.free(args)
        }

    /**
     * Reads email, then backend, then an optional Proxy. The optional is read last, after both
     * strings.
     */
    private fun invokeAccountAdded(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // A null proxy from the buffer reaches accountAdded as null.
            kotlinCallbackInterface.accountAdded(
                FfiConverterString.read(buffer),
                FfiConverterString.read(buffer),
                FfiConverterOptionalTypeProxy.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAccountLoggedOut(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            kotlinCallbackInterface.accountLoggedOut(
                FfiConverterString.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAccountRemoved(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            kotlinCallbackInterface.accountRemoved(
                FfiConverterString.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAccountOffline(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            kotlinCallbackInterface.accountOffline(
                FfiConverterString.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAccountOnline(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            kotlinCallbackInterface.accountOnline(
                FfiConverterString.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAccountError(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The second argument is read by FfiConverterTypeServiceError, which yields the
            // ServiceException passed to accountError.
            kotlinCallbackInterface.accountError(
                FfiConverterString.read(buffer),
                FfiConverterTypeServiceError.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeProxyApplied(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The proxy may be null, and it is passed through to proxyApplied unchanged.
            kotlinCallbackInterface.proxyApplied(
                FfiConverterString.read(buffer),
                FfiConverterOptionalTypeProxy.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeError(kotlinCallbackInterface: Notifier, args: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buffer = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The single message string is read and handed to error. As with every other method,
            // args is freed afterwards.
            kotlinCallbackInterface.error(
                FfiConverterString.read(buffer),
            )
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }
}
