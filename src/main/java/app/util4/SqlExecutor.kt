/*
 * Gathers stateless companion helpers that take local date-time fields to an instant and wrap
 * files, sinks and sources in buffered or ranged forms. They also bridge a flow into live data,
 * run one SQL statement, pick a payment source parser from JSON, space out digits, raise SQL
 * errors and convert socket addresses. The instance methods satisfy two interfaces: parse forwards
 * to parseSourceObject, and the analytics event reports a fixed name with no parameters. The only
 * mutable shared state is sharedHelper, and no helper requires another to run first.
 */
package app.util4

import analytics.events.AnalyticsEvent
import android.database.SQLException
import app.config.AppConfig
import app.content.FileRange
import app.flow.Flow
import app.flow.StripeMessage
import app.io.BufferedDataSink
import app.io.BufferedDataSource
import app.io.ByteReadChannel
import app.io.DataSink
import app.io.DataSource
import app.io.RealBufferedDataSink
import app.io.RealBufferedDataSource
import app.json.JsonModelParser
import app.livedata.LiveDataBuilders
import app.model.ModelResult
import app.parsers.BankAccountParser
import app.parsers.CardParser
import app.parsers.SourceParser
import app.payment.CardSource
import app.payment.PaymentBankAccount
import app.payment.PaymentSource
import app.sqlite.SQLiteConnection
import app.streams.ReadableSource
import app.streams.SourceWrapper
import app.support.BuildersKt
import app.text.HostAddress
import app.text.Ipv4Address
import app.text.Ipv6Address
import app.time.InstantValue
import app.time.LocalParts
import app.transfer.Transfers
import app.util2.ErrorEvent
import codec.AnalyticsSink
import java.io.File
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import net.jalvovia.NetUtils
import org.json.JSONException
import org.json.JSONObject

class SqlExecutor : JsonModelParser, AnalyticsEvent {

    companion object {

        @JvmField
        var sharedHelper: ErrorEvent? = null
        const val FLAG_B = 0
        const val FLAG_C = 0
        const val FLAG_D = 0
        const val FLAG_E = 0

        @JvmStatic
        fun LocalParts.toInstant2(): InstantValue {
            // 24:00:00 becomes midnight of the next day; a leap second at 23:59:60 is clamped to 23:59:59.
            val (days, hour, minute, second) =
                    when {
                        // Hour 24 is accepted only with zero minutes and seconds, so 24:00:01
                        // reaches LocalDateTime.of unchanged, and that call throws for hour 24.
                        this.hour == 24 && this.minute == 0 && this.second == 0 -> listOf(1, 0, 0, 0)
                        this.hour == 23 && this.minute == 59 && this.second == 60 -> listOf(0, 23, 59, 59)
                        else -> listOf(0, this.hour, this.minute, this.second)
                    }

            // The day is added after the local time is built, so 24:00 on the last day of a month
            // rolls into the next month; the offset is then subtracted, so 23:59:59 at offset 3600
            // becomes 22:59:59 UTC.
            val instant =
                    LocalDateTime.of(year, month, day, hour, minute, second, nano)
                            .plusDays(days.toLong())
                            .atOffset(ZoneOffset.ofTotalSeconds(offsetSeconds))
                            .toInstant()
            return InstantValue(instant)
        }

        @JvmStatic
        suspend fun File.sink(input: ByteReadChannel): Long =
            AnalyticsSink.toDataSink(NetUtils.fileSink(this, false)).use {
                Transfers.readInBackground(input, it)
            }

        @JvmStatic
        fun clampIndex(index: Int, start: Int, end: Int, inverted: Boolean): Int {
            // An empty or reversed range gives 0 when inverted, or end - start otherwise, which is
            // zero or negative.
            if (start >= end) {
                return if (inverted) 0 else end - start
            }
            // Not inverted, with start=2, end=10 and index=5, this branch returns 5 - 2 = 3;
            // inverted, with index=3, the test 8 > 3 holds and the method falls through and
            // returns 3 unchanged.
            if (if (!inverted) start <= index else end - start > index) {
                if (!inverted) return index - start
            } else {
                if (if (inverted) start > index else end - start <= index) {
                    return if (!inverted) 0 else end - start
                }
                if (inverted) return index - start
            }
            return index
        }

        @JvmStatic
        fun File.initFileRange(start: Long, end: Long): FileRange {
            require(start >= 0L) { "start index $start cannot be negative" }
            require(end >= start) {
                "end index $end must be greater than or equal to start index $start"
            }
            // java.io.File.length returns 0 for a missing file, so every range fails the check
            // below for such a file.
            val length = length()
            // end is inclusive and must name an existing byte: a 100-byte file allows end up to
            // 99, and start == end is accepted.
            require(end < length) {
                "end index $end must be less than file size $length"
            }
            return FileRange(this, start, end)
        }

        @JvmStatic
        fun <T> Flow<T>.asLiveData(): androidx.lifecycle.i_2<T> {
            val liveData = LiveDataBuilders.liveData(EmptyCoroutineContext, androidx.lifecycle.m_2(this, null))
            // Only this flow subtype has its value pushed at once, through l on the main thread
            // and i on any other thread.
            if (this is StripeMessage<T>) {
                if (AppConfig.getInstance().delegate.isMainThread()) {
                    liveData.l(value)
                    return liveData
                }
                liveData.i(value)
            }
            return liveData
        }

        @JvmStatic
        fun DataSink.toBufferedSource(): BufferedDataSink {
            // Already-buffered sinks are returned as they are, so buffers are never stacked; a
            // ReadableSource is unwrapped to its delegate instead of being wrapped again.
            if (this is BufferedDataSink) return this

            return RealBufferedDataSink(
                NetUtils.asBufferedSource(if (this is ReadableSource) delegate else SourceWrapper(this))
            )
        }

        @JvmStatic
        fun DataSource.toBufferedSink(): BufferedDataSource {
            // Already-buffered sources are returned as they are, so wrapping twice adds no second
            // buffer.
            if (this is BufferedDataSource) return this

            return RealBufferedDataSource(NetUtils.asBufferedSink(AnalyticsSink.unwrapFlow(this)))
        }

        @JvmStatic
        fun executeSql(connection: SQLiteConnection, sql: String) {
            val statement = connection.prepare(sql)
            // The statement is stepped exactly once and is closed by use even if step throws.
            statement.use { it.step() }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseSourceObject(json: JSONObject): PaymentSource? {
            // A missing or unknown "object" value gives null; card and source results are also
            // null when their parser returns null, while bank_account always yields a wrapper.
            return when (BuildersKt.optString(json, "object")) {
                "card" -> {
                    CardParser.parse(json)?.let { card ->
                        CardSource(card)
                    }
                }
                "bank_account" -> {
                    PaymentBankAccount(BankAccountParser.parse(json))
                }
                "source" -> {
                    SourceParser.parse(json)?.let { source ->
                        com.stripe.android.model.a_2(source)
                    }
                }
                else -> null
            }
        }

        @JvmStatic
        fun separateDigits(url: String): String {
            val input = url
            val regexSeparateNumericals =
                Pattern.compile("\\d")// To put a space after every numerical digit in the input
            val matcher = regexSeparateNumericals.matcher(input)
            // $0 is the whole match, so "ab12" becomes "ab1 2 " with a trailing space after the
            // last digit.
            val output = matcher.replaceAll("$0 ")
            return output
        }

        @JvmStatic
        fun throwError(code: Int, message: String?) {
            val text: String = if (message == null) {
                "Error code: $code"
            } else {
                "Error code: $code, message: $message"
            }

            // android.database.SQLException is unchecked, so callers need no throws clause.
            throw SQLException(text)
        }

        @JvmStatic
        fun InetAddress.toHostAddress(): HostAddress {
            // Raw bytes are 4 long for IPv4 and 16 long for IPv6; any other InetAddress subclass
            // fails with IllegalStateException from error.
            val address =
                when (this) {
                    is Inet4Address -> {
                        val rawAddress = this.address
                        Ipv4Address(rawAddress)
                    }

                    is Inet6Address -> {
                        val rawAddress = this.address
                        Ipv6Address(null, rawAddress)
                    }

                    else -> error("unrecognized InetAddress $this")
                }
            // InetAddress.getHostName may do a reverse lookup when the address was created without
            // a name.
            return HostAddress(hostName, address)
        }
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): ModelResult? {
        return parseSourceObject(json)
    }

    override fun getEventName(): String = "Touch Skip for Now on the Add card Screen "

    override fun getParameters(): MutableMap<String, Any?>? = null
}
