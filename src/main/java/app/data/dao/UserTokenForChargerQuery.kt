/*
 * Reads one UserTokenForCharger row for a charger and user pair, as a function object that can be
 * passed wherever a block taking a SQLiteConnection is expected. It binds both ids, finds every
 * column index by name, and builds a UserTokenForChargerEntity from the first row, or returns null
 * when no row matches. Nullable columns are checked with isNull before reading. Integer flags
 * become booleans by comparing them with zero, and access_type text is converted by
 * UserTokenForChargerDaoImpl.stringToAccessType.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.ChargerAccessType
import app.model.UserTokenForChargerEntity

/**
 * Reads the token stored for a charger and user, or null when there is none.
 */
class UserTokenForChargerQuery(
    private val chargerId: String,
    private val userId: String,
    private val dao: UserTokenForChargerDaoImpl,
) : (SQLiteConnection) -> UserTokenForChargerEntity? {
    /**
     * Runs on whatever connection it is given and opens no transaction itself; finally closes the
     * statement even when a column lookup or read throws.
     */
    override fun invoke(_connection: SQLiteConnection): UserTokenForChargerEntity? {
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM UserTokenForCharger WHERE charger_id = ? and user_id = ?")
        try {
            // Indexes 1 and 2 match the two placeholders in the SQL, charger id first and then
            // user id.
            _stmt.bindText(1, chargerId)
            _stmt.bindText(2, userId)
            // Each column is found by name, so a table without that column fails here instead of
            // returning values from the wrong positions.
            val _columnIndexOfPk: Int = getColumnIndexOrThrow(_stmt, "pk")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
            val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expires_at")
            val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
            val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
            val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
            val _columnIndexOfOptionId: Int = getColumnIndexOrThrow(_stmt, "option_id")
            val _columnIndexOfOptionAmperage: Int = getColumnIndexOrThrow(_stmt, "option_amperage")
            val _columnIndexOfOptionName: Int = getColumnIndexOrThrow(_stmt, "option_name")
            val _columnIndexOfOptionPrice: Int = getColumnIndexOrThrow(_stmt, "option_price")
            val _columnIndexOfOptionSpeedInfo: Int = getColumnIndexOrThrow(_stmt, "option_speedInfo")
            val _columnIndexOfOptionTooltip: Int = getColumnIndexOrThrow(_stmt, "option_tooltip")
            val _columnIndexOfOptionTooltip2: Int = getColumnIndexOrThrow(_stmt, "option_tooltip2")
            val _columnIndexOfOptionSelected: Int = getColumnIndexOrThrow(_stmt, "option_selected")
            val _columnIndexOfRateMultiplier: Int = getColumnIndexOrThrow(_stmt, "rate_multiplier")
            val _columnIndexOfOptionBoost: Int = getColumnIndexOrThrow(_stmt, "option_boost")
            val _columnIndexOfOptionBoostAvailable: Int = getColumnIndexOrThrow(_stmt, "option_boost_available")
            val _columnIndexOfOptionDisabledBoostSelected: Int = getColumnIndexOrThrow(_stmt, "option_disabled_boost_selected")
            val _columnIndexOfUnavailableReasons: Int = getColumnIndexOrThrow(_stmt, "unavailable_reasons")
            val _result: UserTokenForChargerEntity?
            if (_stmt.step()) {
                // pk is stored as an integer, read as a Long and narrowed with toInt.
                val _tmpPk: Int = _stmt.getLong(_columnIndexOfPk).toInt()
                val _tmpUserId: String = _stmt.getText(_columnIndexOfUserId)
                val _tmpChargerId: String = _stmt.getText(_columnIndexOfChargerId)
                // isNull is checked first because SQLite returns 0, not null, when getLong reads a
                // NULL value.
                val _tmpExpiresAt: Long? = if (_stmt.isNull(_columnIndexOfExpiresAt)) null else _stmt.getLong(_columnIndexOfExpiresAt)
                val _tmpPayload: ByteArray? = if (_stmt.isNull(_columnIndexOfPayload)) null else _stmt.getBlob(_columnIndexOfPayload)
                // A NULL access_type stays null; any other text is converted through
                // stringToAccessType.
                val _tmpAccessType: ChargerAccessType? = if (_stmt.isNull(_columnIndexOfAccessType)) {
                    null
                } else {
                    UserTokenForChargerDaoImpl.stringToAccessType(_stmt.getText(_columnIndexOfAccessType))
                }
                // A stored 1 gives true and 0 gives false; any other nonzero value also counts as
                // true, and the other flag columns below follow the same rule.
                val _tmpManufacturer: Boolean = _stmt.getLong(_columnIndexOfManufacturer).toInt() != 0
                val _tmpOptionId: String = _stmt.getText(_columnIndexOfOptionId)
                val _tmpOptionAmperage: Double = _stmt.getDouble(_columnIndexOfOptionAmperage)
                val _tmpOptionName: String = _stmt.getText(_columnIndexOfOptionName)
                val _tmpOptionPrice: Double = _stmt.getDouble(_columnIndexOfOptionPrice)
                val _tmpOptionSpeedInfo: String = _stmt.getText(_columnIndexOfOptionSpeedInfo)
                val _tmpOptionTooltip: String = _stmt.getText(_columnIndexOfOptionTooltip)
                val _tmpOptionTooltip2: String = _stmt.getText(_columnIndexOfOptionTooltip2)
                val _tmpOptionSelected: Boolean = _stmt.getLong(_columnIndexOfOptionSelected).toInt() != 0
                val _tmpRateMultiplier: Double = _stmt.getDouble(_columnIndexOfRateMultiplier)
                val _tmpOptionBoost: Boolean = _stmt.getLong(_columnIndexOfOptionBoost).toInt() != 0
                val _tmpOptionBoostAvailable: Boolean = _stmt.getLong(_columnIndexOfOptionBoostAvailable).toInt() != 0
                val _tmpOptionDisabledBoostSelected: Boolean = _stmt.getLong(_columnIndexOfOptionDisabledBoostSelected).toInt() != 0
                // A NULL unavailable_reasons stays null; any other value is read as a Long and
                // narrowed to Int.
                val _tmpUnavailableReasons: Int? = if (_stmt.isNull(_columnIndexOfUnavailableReasons)) {
                    null
                } else {
                    _stmt.getLong(_columnIndexOfUnavailableReasons).toInt()
                }
                // The arguments are positional, so their order must match the parameters of
                // UserTokenForChargerEntity's constructor.
                _result = UserTokenForChargerEntity(
                    _tmpPk,
                    _tmpUserId,
                    _tmpChargerId,
                    _tmpExpiresAt,
                    _tmpPayload,
                    _tmpAccessType,
                    _tmpManufacturer,
                    _tmpOptionId,
                    _tmpOptionAmperage,
                    _tmpOptionName,
                    _tmpOptionPrice,
                    _tmpOptionSpeedInfo,
                    _tmpOptionTooltip,
                    _tmpOptionTooltip2,
                    _tmpOptionSelected,
                    _tmpRateMultiplier,
                    _tmpOptionBoost,
                    _tmpOptionBoostAvailable,
                    _tmpOptionDisabledBoostSelected,
                    _tmpUnavailableReasons,
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
