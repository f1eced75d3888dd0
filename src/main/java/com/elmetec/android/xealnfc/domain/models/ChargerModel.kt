/*
 * Describes a charger and derives a formatted status time from its epoch-millisecond timestamp.
 */
package com.elmetec.android.xealnfc.domain.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ChargerModel(
    val id: String,
    val name: String,
    val provider: String,
    val access: ChargerAccess,
    val chargingRate: Double? = null,
    val chargingType: ChargingType? = null,
    val status: Status? = null,
    val statusUpdatedAt: Long? = null
) {
    /**
     * Exact, case-sensitive match, fixed at construction and excluded from equals and copy.
     */
    val isXealLocation = provider == "xeal"
    val textDate: String =
        run {
            // A null timestamp falls back to the construction time.
            val date = statusUpdatedAt?.let { Date(it) } ?: Date()

            // Twelve-hour clock, e.g. Mar 05, 02:30 PM in English.
            SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault()).format(date)
        }

    enum class ChargerAccess(value: String) {
        PUBLIC("public"),
        PRIVATE("private")
    }

    enum class ChargingType {
        PER_HOUR,
        PER_UNIT
    }

    enum class Status { AVAILABLE, BUSY }

    val isPublic: Boolean
        get() = access == ChargerAccess.PUBLIC
}
