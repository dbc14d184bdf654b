/*
 * Converts dates to epoch milliseconds and whole seconds to zero-padded clock text.
 */
package app.shortcuts.utility

import java.util.Date
import java.util.Locale

/** Epoch milliseconds, as the play positions store them. */
fun Date.toTimestamp(): Long = time

/** "mm:ss", or "hh:mm:ss" from an hour on or when [showHour] is set. */
fun toTimeString(seconds: Int, showHour: Boolean): String {
    // For 3725 seconds: hour 1, minute 2, second 5, so 01:02:05; 125 seconds without showHour
    // gives 02:05.
    val hour = seconds / 3600
    val minute = seconds % 3600 / 60
    val second = seconds % 60
    return if (showHour || hour > 0) String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
    else String.format(Locale.US, "%02d:%02d", minute, second)
}
