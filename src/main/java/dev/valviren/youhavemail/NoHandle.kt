/*
 * A singleton object with no members of its own.
 */
package dev.valviren.youhavemail

object NoHandle
