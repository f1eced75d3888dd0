package app.data.dao

import app.model.Logs

/**
 * The date bounds are compared as stored numbers; the unit is whatever callers write with
 * insertLog.
 */
abstract class LogDao {
    /**
     * Deletes all logs dated at or before [date].
     */
    abstract suspend fun deleteLogsBefore(date: Long)

    /**
     * Finds logs between [startDate] and [endDate].
     *
     * @param startDate The start date (inclusive).
     * @param endDate The end date (inclusive).
     * @return An array of [Logs] entities.
     */
    abstract suspend fun getLogsBetween(startDate: Long, endDate: Long): Array<Logs>

    /**
     * Inserts a new log entry into the database.
     *
     * @param tag The tag associated with the log message.
     * @param date The timestamp of the log entry.
     */
    abstract suspend fun insertLog(tag: String, date: Long, message: String, level: Char)

}
