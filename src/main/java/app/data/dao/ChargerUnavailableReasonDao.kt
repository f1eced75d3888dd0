package app.data.dao

import app.model.ChargerUnavailableReasonEntity

/**
 * Why a charger can't be used, keyed by reason code.
 */
interface ChargerUnavailableReasonDao {

    suspend fun insertUnavailableReasons(reasons: List<ChargerUnavailableReasonEntity>)

    /**
     * Returns null when no reason is stored for the code.
     */
    suspend fun getUnavailableReason(code: Int): ChargerUnavailableReasonEntity?
}
