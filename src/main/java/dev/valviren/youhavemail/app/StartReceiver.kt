package dev.valviren.youhavemail.app

/**
 * Compile-time constant, inlined into callers, so changing it requires recompiling them.
 */
const val START_INTENT = "APP_STARTED"
