package app.panel.model

import Z.p0_2

/**
 * Holds its status as p0_2, not LoadingStatus.
 */
data class INetworkCharger(
    val loadingStatus: p0_2,
    val chargerName: String,
    val deviceId: String
)
