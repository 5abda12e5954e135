package dev.valviren.youhavemail

/**
 * Marks the constructor that takes ownership of an existing native handle.
 */
object UniffiWithHandle
