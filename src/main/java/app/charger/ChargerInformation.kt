package app.charger

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable charger identity, so it can be carried in Android bundles and intents.
 */
@Parcelize
data class ChargerInformation(
    val id: String,
    val macAddress: String,
    val firmwareVersion: String,
    val deviceId: String,
    val chargerName: String
) : Parcelable
