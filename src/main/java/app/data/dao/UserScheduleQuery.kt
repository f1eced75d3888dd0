/*
 * Loads one schedule row matching both a charger id and a user id, as a connection-to-entity block
 * a Room helper can run. Column indexes are resolved by name once, after binding. The first
 * matching row, if any, is then mapped into UserScheduleForChargerEntity, and with no match the
 * result is null. Nullable columns are tested with isNull before reading. The stored access_type
 * text goes through the converter's statusFromString to give accessType.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.UserScheduleForChargerEntity

class UserScheduleQuery(
    private val chargerId: String,
    private val userId: String,
    private val converter: UserSchedulesDaoImpl
) : (SQLiteConnection) -> UserScheduleForChargerEntity? {

    override fun invoke(connection: SQLiteConnection): UserScheduleForChargerEntity? {
        // Both conditions must hold; if several rows match, only the first one stepped is
        // returned.
        val stmt = connection.prepare("SELECT * FROM UserScheduleForCharger WHERE charger_id = ? and user_id = ?")
        return try {
            stmt.bindText(1, chargerId)
            stmt.bindText(2, userId)
            // Indexes are looked up before step, since a prepared statement already knows its
            // result columns; a missing column throws before any row is read.
            val pkIdx = getColumnIndexOrThrow(stmt, "pk")
            val userIdIdx = getColumnIndexOrThrow(stmt, "user_id")
            val chargerIdIdx = getColumnIndexOrThrow(stmt, "charger_id")
            val issuedAtIdx = getColumnIndexOrThrow(stmt, "issued_at")
            val locationIdx = getColumnIndexOrThrow(stmt, "location_name")
            val chargerNameIdx = getColumnIndexOrThrow(stmt, "charger_name")
            val scheduleIdx = getColumnIndexOrThrow(stmt, "schedule")
            val accessTypeIdx = getColumnIndexOrThrow(stmt, "access_type")
            val renvoTraIdx = getColumnIndexOrThrow(stmt, "renvoTra")
            val isFreeChargeIdx = getColumnIndexOrThrow(stmt, "isFreeCharge")
            val renvoTraEnabledFromIdx = getColumnIndexOrThrow(stmt, "renvoTraEnabledFrom")
            val renvoTraEnabledToIdx = getColumnIndexOrThrow(stmt, "renvoTraEnabledTo")
            val maxRenvoTraIdx = getColumnIndexOrThrow(stmt, "maxRenvoTra")
            val renvoTraGracePeriodIdx = getColumnIndexOrThrow(stmt, "renvoTraGracePeriod")
            val renvoTraDisabledIdx = getColumnIndexOrThrow(stmt, "renvoTraDisabled")
            val timezoneIdx = getColumnIndexOrThrow(stmt, "timezone")
            val sessionFeeIdx = getColumnIndexOrThrow(stmt, "sessionFee")
            val sessionFeeGracePeriodIdx = getColumnIndexOrThrow(stmt, "sessionFeeGracePeriod")
            if (stmt.step()) {
                UserScheduleForChargerEntity(
                    id = stmt.getLong(pkIdx).toInt(),
                    userId = stmt.getText(userIdIdx),
                    chargerId = stmt.getText(chargerIdIdx),
                    issuedAt = stmt.getLong(issuedAtIdx),
                    locationName = if (stmt.isNull(locationIdx)) null else stmt.getText(locationIdx),
                    chargerName = if (stmt.isNull(chargerNameIdx)) null else stmt.getText(
                        chargerNameIdx
                    ),
                    schedule = if (stmt.isNull(scheduleIdx)) null else stmt.getBlob(scheduleIdx),
                    accessType = converter.statusFromString(stmt.getText(accessTypeIdx)),
                    renvoTra = stmt.getDouble(renvoTraIdx),
                    isFreeCharge = stmt.getLong(isFreeChargeIdx).toInt() != 0,
                    renvoTraEnabledFrom = if (stmt.isNull(renvoTraEnabledFromIdx)) null else stmt.getLong(
                        renvoTraEnabledFromIdx
                    ).toInt(),
                    renvoTraEnabledTo = if (stmt.isNull(renvoTraEnabledToIdx)) null else stmt.getLong(
                        renvoTraEnabledToIdx
                    ).toInt(),
                    renvoTraRate = if (stmt.isNull(maxRenvoTraIdx)) null else stmt.getDouble(
                        maxRenvoTraIdx
                    ),
                    renvoTraRateTo = if (stmt.isNull(renvoTraGracePeriodIdx)) null else stmt.getDouble(
                        renvoTraGracePeriodIdx
                    ),
                    renvoTraEnabled = if (stmt.isNull(renvoTraDisabledIdx)) null else stmt.getLong(
                        renvoTraDisabledIdx
                    ).toInt() != 0,
                    scheduleNote = if (stmt.isNull(timezoneIdx)) null else stmt.getText(
                        timezoneIdx
                    ),
                    minRate = stmt.getDouble(sessionFeeIdx),
                    maxRate = stmt.getDouble(sessionFeeGracePeriodIdx)
                )
            } else {
                null
            }
        } finally {
            stmt.close()
        }
    }
}
