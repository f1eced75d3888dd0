/*
 * Pairs an optional charger name with its install loading status, which defaults to NONE.
 */
package app.panel.model

import app.panel.status.LoadingStatus

class ChargerItem(
    val chargerName: String? = null,
    val installedStatus: LoadingStatus = LoadingStatus.NONE
)
