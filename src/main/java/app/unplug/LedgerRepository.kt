/*
 * Serves two unrelated lookups through one use case type. The constructor called fixes kind and
 * source for the object's life, and executeAsCoroutineInternal casts source back according to
 * kind. The preferences lookup defaults to 0 when no count is stored, and all results are typed
 * Any?, so callers must cast them.
 */
package app.unplug

import android.location.Location
import app.network.api.OfflineLedgerApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.EventBus

class LedgerRepository : UseCaseCoroutine<Any?, Any?> {
    // 0 reads from the preferences, 1 queries the ledger API.
    val kind: Int
    val source: Any

    constructor(preferencesHelper: PreferencesHelper, eventBus: EventBus) : super(eventBus) {
        kind = 0
        source = preferencesHelper
    }

    override suspend fun executeAsCoroutineInternal(request: Any?): Any? {
        when (kind) {
            0 -> {
                val preferencesHelper = source as PreferencesHelper
                return preferencesHelper.sharedPreferences.getInt(preferencesHelper.sessionSummaryCountKey, 0)
            }
            else -> {
                // A null request is allowed and sends null latitude and longitude to the API.
                val location = request as Location?
                return (source as OfflineLedgerApi).getMissingSessions(location?.getLatitude(), location?.getLongitude())
            }
        }
    }

    constructor(offlineLedgerApi: OfflineLedgerApi, eventBus: EventBus) : super(eventBus) {
        kind = 1
        source = offlineLedgerApi
    }
}
