package app.logs

import android.database.sqlite.SQLiteBlobTooBigException
import app.di3.BaseApplication
import app.powerconfig.UseCaseCoroutine
import java.util.Date
import kotlinx.coroutines.withContext
import logging.EventBus
import logging.extractLogToFile
import logging.LogHelper

class GetLogsUseCase(
    private val logFiles: BaseApplication,
    private val logRepository: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<LogHelper.LogEntry, Params>(eventBus) {
    //Function is used to reduce range periodically till we find suitable range within appropriate size
    private suspend fun extractLogsToFile(
        date: Date,
        description: String?,
        desiredRangeMs: Long
    ): LogHelper.LogEntry {
        // The window is centred on date.
        val nowInMillis = date.time
        return try {
            val log = description.orEmpty()
            val fromMillis = nowInMillis - desiredRangeMs
            // The window spans twice desiredRangeMs. With 24 hours, it runs from 24 h before date
            // to 24 h after.
            val toMillis = nowInMillis + desiredRangeMs
            withContext(
                logRepository.dispatchers.io
            ) { extractLogToFile(logFiles, logRepository, log, fromMillis, toMillis) }
        } catch (e: SQLiteBlobTooBigException) {
            // On a blob too large for SQLite, retries with half the range: 24 h, 12 h, 6 h, and so
            // on. The same date is used on each attempt, and nothing bounds the recursion.
            extractLogsToFile(date, description, desiredRangeMs / 2)
        }
    }

    override suspend fun executeAsCoroutineInternal(input: Params): LogHelper.LogEntry {
        // 86,400,000 ms, the first half-width tried.
        val periodInMillis = 24 * 60 * 60 * 1000L // start with 24 hours

        return extractLogsToFile(input.date, input.description, periodInMillis)
    }
}
