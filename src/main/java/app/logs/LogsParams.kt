/*
 * Holds the date at the centre of the log window and an optional description.
 */
package app.logs

import java.util.Date

data class Params(
    val date: Date,
    val description: String?,
)
