/*
 * Reads one value from whichever source the constructor received: the DAO's session-result
 * observation or the preferences' rating flag. The result is typed Any, so callers must cast it to
 * whatever their chosen source returns.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class PreferenceReadUseCase : UseCase<Any, Unit> {

    private val source: Any
    // 0 reads from the charging DAO, 1 from the preferences
    private val kind: Int

    constructor(chargingDao: ChargingDao) {
        this.source = chargingDao
        this.kind = 0
    }

    constructor(preferencesHelper: AppPreferences) {
        this.source = preferencesHelper
        this.kind = 1
    }

    override fun execute(params: Unit): Any {
        return when (kind) {
            0 -> { (source as ChargingDao).observeSessionResult() }
            else -> { (source as AppPreferences).isRated() }
        }
    }

}
