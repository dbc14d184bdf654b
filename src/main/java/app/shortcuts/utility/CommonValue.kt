/*
 * Groups shared constants; a const val is inlined at each use at compile time.
 */
package app.shortcuts.utility

object CommonValue {
    // connect, write and read timeout of the API clients, in milliseconds
    const val RETROFIT_TIMEOUT: Long = 30000L
}
