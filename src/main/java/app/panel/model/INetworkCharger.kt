/*
 * Links a charger's name and device id to a Compose state holding its loading status, so readers
 * of that state see updates.
 */
package app.panel.model

import androidx.compose.runtime.MutableState
import app.panel.status.LoadingStatus

data class INetworkCharger(
    val loadingStatus: MutableState<LoadingStatus>,
    val chargerName: String,
    val deviceId: String
)
