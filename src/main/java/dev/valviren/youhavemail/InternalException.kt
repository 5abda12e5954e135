package dev.valviren.youhavemail

/**
 * A failure the native side did not declare, such as a panic.
 */
class InternalException(message: String) : kotlin.Exception(message)
