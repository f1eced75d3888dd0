package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time of day of this timestamp (ms), as the charge history shows it, e.g. "3:05 PM". */
fun Long.toDisplayTime(): String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(this))
