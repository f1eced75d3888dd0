/*
 * Sends breadcrumbs, messages, exceptions and user details to Sentry through its static API, and
 * keeps the reported user and vehicle in step with two flows. Construction starts both collections
 * at once on an IO-dispatched scope, and the collectors switch to the main dispatcher before
 * touching Sentry. The scope is not kept in a field, so nothing here can cancel the collections.
 */
package app.crashreport

import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase
import app.config.AppCoroutineDispatchers
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import reportdata.ErrorReport
import usecases.ObserveUserUseCase as GetUserAsFlowUseCase

class SentryEngine(
    val config: GetUserAsFlowUseCase,
    val vehicleInfoUseCase: GetUserVehicleInfoAsFlowUseCase,
    val dispatchers: AppCoroutineDispatchers,
): CrashReportEngine, MessageReporter, ErrorReporter, UserReporter {

    init {
        // SupervisorJob keeps a failure in one collection from cancelling the other.
        with(CoroutineScope(SupervisorJob() + dispatchers.io)) {
            launch { config.execute(Unit).collect(UserInfoCollector(this@SentryEngine)) }
            launch { vehicleInfoUseCase.execute(Unit).collect(VehicleInfoCollector(this@SentryEngine)) }
        }
    }

    override fun addBreadcrumb(message: String) {
        Breadcrumb().apply {
            this.message = message
            Sentry.addBreadcrumb(this) }
    }

    override fun logMessage(message: String) {
        Sentry.captureMessage(message)
    }

    /**
     * Null, empty and whitespace-only IDs all clear the user rather than setting a blank one.
     */
    override fun setUserId(userId: String?) {
        userId?.let { uid ->
            if (!uid.isBlank()) {
                Sentry.setUser(User().apply { id = uid })
            } else Sentry.setUser(null)
        } ?: Sentry.setUser(null)
    }

    override fun reportError(message: String, report: ErrorReport) {
        // The callback adds the report's tags, label, error level and context to this one message
        // only.
        Sentry.captureMessage(message, SentryEventCallback(report))
    }

    override fun addCategorizedBreadcrumb(category: String, message: String) {
        Sentry.addBreadcrumb(Breadcrumb().apply {
            this.category = category
            this.message = message
        })
    }

    override fun logException(e: Throwable) {
        Sentry.captureException(e)
    }

    /**
     * Replaces the whole user, so an id, email or username set earlier is dropped.
     */
    override fun setUserData(map: Map<String, String>) {
        Sentry.setUser(User().apply {
            data = map.toMutableMap()
        })
    }

}
