/*
 * Wraps a list of backends; equality compares the lists element by element.
 */
package dev.valviren.youhavemail

data class YhmBackendsView (
    var `backends`: List<YhmBackend>
) {
    companion object
}
