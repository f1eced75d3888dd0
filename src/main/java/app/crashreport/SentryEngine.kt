package app.crashreport

import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase
import app.config.AppCoroutineDispatchers
import io.sentry.c_2
import io.sentry.protocol.A_2
import io.sentry.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import reportdata.ErrorReport
import reporting.ErrorReporter
import reporting.MessageReporter
import reporting.UserReporter
import usecases.GetUserAsFlowUseCase

class SentryEngine(
    val config: GetUserAsFlowUseCase,
    val vehicleInfoUseCase: GetUserVehicleInfoAsFlowUseCase,
    val dispatchers: AppCoroutineDispatchers,
): CrashReportEngine, MessageReporter, ErrorReporter, UserReporter {

    /**
     * Both flows are collected for the engine's lifetime; SupervisorJob keeps one failed collector
     * from cancelling the other.
     */
    init {
        with(CoroutineScope(SupervisorJob() + dispatchers.io)) {
            launch { config.execute(Unit).collect(UserInfoCollector(this@SentryEngine)) }
            launch { vehicleInfoUseCase.execute(Unit).collect(VehicleInfoCollector(this@SentryEngine)) }
        }
    }

    override fun addBreadcrumb(message: String) {
        c_2().apply {
            b = message
            u0_2.d().d(this) }
    }

    override fun logMessage(message: String) {
        u0_2.d().y(message)
    }

    /**
     * Null and blank ids both clear the user; only a non-blank id is set.
     */
    override fun setUserId(userId: String?) {
        userId?.let { uid ->
            if (!uid.isBlank()) {
                u0_2.i(A_2().apply { b = uid })
            } else u0_2.i(null)
        } ?: u0_2.i(null)
    }

    override fun reportError(message: String, report: ErrorReport) {
        u0_2.d().v(message, SentryEventCallback(report))
    }

    override fun addCategorizedBreadcrumb(category: String, message: String) {
        u0_2.d().d(c_2().apply {
            e = category
            b = message
        })
    }

    override fun logException(e: Throwable) {
        u0_2.d().w(e)
    }

    override fun setUserData(map: Map<String, String>) {
        // Replaces the whole user with one holding only this data, dropping any id, email or name
        // set earlier.
        u0_2.i(A_2().apply {
            v = io.sentry.util.a_2.a(map)
        })
    }

}
