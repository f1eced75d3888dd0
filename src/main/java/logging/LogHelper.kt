/*
 * Writes tagged, levelled log lines into a database table through LogDao, and serves as the logger
 * for OkHttp's HttpLoggingInterceptor and for Logger2. Every public logging path ends in writeLog.
 * It formats the message, trims it, masks password values, and inserts the row from a coroutine,
 * so callers never block on the database. The instance keeps one mutable tag, set by setTag, that
 * is used whenever no explicit tag is passed. It also builds log file names from the device, SIM
 * and build details.
 */
package logging

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import app.config.AppCoroutineDispatchers
import app.data.dao.LogDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.logging.HttpLoggingInterceptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class LogHelper internal constructor(
    internal val logRepository : LogDao,
    val dispatchers: AppCoroutineDispatchers
) : HttpLoggingInterceptor.Logger, Logger2 {

    val dateFormat = SimpleDateFormat("HH:mm:ss.SSS-dd.MMM.yyyy", Locale.US)

    init {
        // Timestamps in file names are rendered in UTC, whatever the device's time zone.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Used by every call without an explicit tag until setTag supplies a non-empty value.
     */
    private var tag = "MissingTag"

    companion object
    {
        // These companion helpers take an instance so they can read its private tag.
        fun logInfoDefault(logHelper: LogHelper, log: String, vararg args: Any?) {
            logHelper.logInfo(log, logHelper.tag, *args)
        }

        fun debugFormatted(logHelper: LogHelper, log: String, vararg args: Any?) {
            logHelper.writeLog('d', log, logHelper.tag, *args)
        }

        fun errorFormatted(logHelper: LogHelper, log: String, vararg args: Any?) {
            logHelper.writeLog('e', log, logHelper.tag, *args)
        }

        val deviceName: String
            get() {
                var model = Build.MODEL
                val manufacturer = Build.MANUFACTURER

                // The check is case-sensitive: manufacturer "Maker" with model "M1" gives "Maker
                // M1", while model "Maker M1" stays as it is.
                if (!model.contains(manufacturer)) {
                    model = manufacturer +  " " + model
                }
                return model
            }

        // Returns "" for a null context; otherwise it returns the operator name or "NoSimFound",
        // with "_" appended, ready to use as a file-name prefix.
        fun getSimOperator(context: Context?): String {
            var simApplicationName = ""
            if (context != null) {
                val hasTelephony = context.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (hasTelephony && telephonyManager.simState == TelephonyManager.SIM_STATE_READY)
                {
                    simApplicationName = telephonyManager.simOperatorName
                }
                else
                {
                    simApplicationName = "NoSimFound"
                }
                simApplicationName = simApplicationName + "_"
            }
            return simApplicationName
        }
    }

    class LogEntry
    {
        var tag: String? = null
        var message: String? = null
        var level = 0
    }


    fun writeLog(level: Char, message: String, tag: String, vararg args: Any?) {
        // The time is taken before the coroutine starts, so a row records when it was logged, not
        // when it was inserted.
        val timeInMilliSeconds = System.currentTimeMillis()
        // Empty messages are dropped without writing anything.
        if (message.length > 0) {
            var message = message
            // Formatting runs only when args are given, so a bare message containing "%" is stored
            // as written; "id=%d" with 5 becomes "id=5".
            if (args.isNotEmpty()) {
                message = String.format(message, *args)
            }

            // A 12000-character message is stored as its first 10000 characters plus "...[cut]",
            // giving 10008 characters.
            if (message.length > 10000){
                message = message.substring(0,10000) + "...[cut]"
            }

            GlobalScope.launch{
                withContext(dispatchers.io) {

                    // The greedy ".*" runs to the last double quote on the same line, so
                    // everything from the password value up to that quote becomes "****".
                    val pattern = Pattern.compile("\"password\":\".*\"")
                    val matcher = pattern.matcher(message)
                    val maskedMessage = matcher.replaceAll("\"password\":\"****\"")
                    logRepository.insertLog(tag, timeInMilliSeconds, maskedMessage, level)
                }
            }
        }
    }

    /**
     * With a null context the SIM prefix is empty: device "Maker M1" on SDK 30 gives
     * "Maker+M1_30_", then the fixed version string, then "-" and the UTC time.
     */
    fun buildLogFileName(context: Context?): String {
        var fileName = deviceName
        val versionNameBatteryChancery = "5.1.0-25320"
        val simOperatorB = getSimOperator(context)
        fileName = simOperatorB + fileName
        fileName += "_" + Build.VERSION.SDK_INT + "_" + versionNameBatteryChancery
        val dateFormat = dateFormat
        fileName += "-" + dateFormat.format(Date())
        fileName = fileName.replace(" ", "+")
        return fileName
    }

    /**
     * OkHttp passes each HTTP log line here; it is stored at debug level under the current tag,
     * with no format args.
     */
    override fun log(message: String) {
        debugFormatted(this, message)
    }

    /**
     * The Logger2 entry points take an explicit tag and leave the stored tag unchanged.
     */
    override fun logDebugTagged(tag: String, message: String) {
        writeLog('d', message, tag)
    }

    override fun logErrorTagged(tag: String, message: String) {
        writeLog('e', message, tag)
    }

    fun logErrorTagged(message: String) {
        writeLog('e', message, tag)
    }

    fun debugFormatted(log: String, vararg args: Any?) {
        writeLog('d', log, tag, *args)
    }

    fun errorFormatted(log: String, vararg args: Any?) {
        writeLog('e', log, tag, *args)
    }

    fun report(e: Exception) {
        errorFormatted(e.message ?: "null")
    }

    fun logInfo (log: String, tag: String, vararg args: Any?)
    {
        writeLog('i', log, tag, *args)
    }

    /**
     * An empty tag is ignored, so the previous tag stays in effect.
     */
    fun setTag(tag: String) {
        if (tag.isNotEmpty()) {
            this.tag = tag
        }
    }

    fun clearOlderLogs(olderThan: Long) {
        // The launch returns at once and the delete runs later, without the switch to
        // dispatchers.io that writeLog makes.
        GlobalScope.launch {
            logRepository.deleteLogsBefore(olderThan)
        }
    }
}
