/*
 * Puts two unrelated actions behind one use case, chosen by which constructor ran: a
 * AdminDpoConfigurationDao2 makes execute return the observed power grids, while AppPreferences
 * makes it call logout and return Unit.
 */
package locations

import app.data.dao.LocationDao
import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class PreferencesUseCase : UseCase<Any, Unit> {
    // 0 observes the stored locations, 1 logs out
    private val kind: Int
    /**
     * Stored as Any; execute casts it back to the type its kind implies.
     */
    private val preferencesHelper: Any

    constructor(preferencesHelper: AppPreferences) : super() {
        this.kind = 1
        this.preferencesHelper = preferencesHelper
    }

    constructor(preferencesHelper: LocationDao) : super() {
        this.kind = 0
        this.preferencesHelper = preferencesHelper
    }

    override fun execute(params: Unit): Any {
        return when (kind) {
            0 -> (preferencesHelper as LocationDao).observeAllPowerGrids()
            else -> {
                (preferencesHelper as AppPreferences).logout()
                Unit
            }
        }
    }
}
