/*
 * Creating a new formatter on each call avoids sharing a SimpleDateFormat between threads, and the
 * date follows the device time zone.
 */
package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Today as yyyy-MM-dd. */
    fun formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
