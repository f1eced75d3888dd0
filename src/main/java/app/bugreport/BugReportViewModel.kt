/*
 * Collects the app's logs around a reported moment into a file for a bug report and publishes the
 * outcome through LiveData. requestLogs shows loading and formats the moment in UTC. It then runs
 * extractLogToFile on the logger's io dispatcher over timestamp minus and plus timeWindow, and
 * sets either errorMessage or logFileLiveData with the file and the dated description. A
 * SQLiteBlobTooBigException makes it call itself again with half the window.
 */
package app.bugreport

import android.content.Context
import android.database.sqlite.SQLiteBlobTooBigException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elmetec.android.xealnfc.R
import logging.extractLogToFile
import logging.LogHelper
import java.io.File
import java.text.DateFormat
import java.util.TimeZone
import ui.base.BaseViewModel

class BugReportViewModel(
    private val context: Context,
    private val logger: LogHelper
) : BaseViewModel() {

    val logFileLiveData: MutableLiveData<Pair<File, String>> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * timeWindow is in milliseconds on each side of timestamp; the default 86,400,000 is 24 hours,
     * so the first search spans 48 hours.
     */
    fun requestLogs(timestamp: Long, description: String, timeWindow: Int = 24 * 1_000 * 60 * 60) {
        showLoading()

        val f = DateFormat.getDateTimeInstance()
        f.timeZone = TimeZone.getTimeZone("UTC")
        val descWithDate = "$description\nHappened: ${f.format(timestamp)} GMT"

        viewModelScope.launch {
            try {
                val result = withContext(logger.dispatchers.io) {
                    extractLogToFile(context, logger, descWithDate, timestamp - timeWindow, timestamp + timeWindow)
                }

                hideLoading()

                // A non-null message marks a failed extraction.
                if (result.message != null) {
                    logger.errorFormatted("Failed to extract logs: ${result.message}")
                    errorMessage.value = context.getString(R.string.error_failed_to_extract_logs)
                    return@launch
                }

                // Level 0 means no log entries fell inside the window.
                if (result.level == 0) {
                    errorMessage.value = context.getString(R.string.no_bug_report_due_to_missing_logs)
                    return@launch
                }

                val fileName = result.tag
                if (fileName != null) {
                    val file = File(fileName)
                    logFileLiveData.value = file to descWithDate
                }
            } catch (ignored: Exception) {
                // The retry calls showLoading again without hiding it first, so the indicator
                // stays up across attempts; 86,400,000 becomes 43,200,000, then 21,600,000.
                if (ignored is SQLiteBlobTooBigException) {
                    // retry with half the time window when the extracted logs are too big
                    requestLogs(timestamp, description, (timeWindow / 2.0).toInt())
                } else {
                    hideLoading()
                    errorMessage.value = ignored.localizedMessage
                }
            }
        }
    }
}
