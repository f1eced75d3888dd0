/*
 * Room-backed storage for UserTokenForCharger rows, each pairing a user and a charger with one
 * speed option's columns plus token fields such as expiry, payload and access type. Reads run on a
 * read-only connection and writes on a writable one, both through performSuspending. Several
 * updates are delegated to block objects (OptionBoostUpdate, BoostAvailabilityUpdate,
 * DeleteRelationFunction, UserTokenForChargerQuery) that prepare and run their own statement.
 * Full-row reads share readTokens, which maps columns by name, while the speed-option read maps
 * them by position. Inserts and full-row updates use two nested adapters that bind the same twenty
 * columns in the same order, and the companion converts access types to and from stored text.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.ChargerAccessType
import app.model.UserChargerSpeedOption
import app.model.UserTokenForChargerEntity

/**
 * Implements UserTokensForChargerDao; the database passed in is kept for every call, and each
 * adapter is created once per instance.
 */
public class UserTokenForChargerDaoImpl(
    database: RoomDatabase
) : UserTokensForChargerDao {
    /**
     * Room database every query and transaction here runs against.
     */
    val database: RoomDatabase

    /**
     * Shared by saveTokens, insertTokens and insertToken.
     */
    val insertionAdapter: EntityInsertAdapter<UserTokenForChargerEntity>

    /**
     * Used only by updateToken; it rewrites a whole row located by its pk.
     */
    val updateAdapter: EntityDeleteOrUpdateAdapter<UserTokenForChargerEntity>

    init {
        this.database = database
        this.insertionAdapter = UserTokenForChargerInsertionAdapter()
        this.updateAdapter = UserTokenForChargerUpdateAdapter()
    }

    /**
     * Runs the interface's default insert-or-update body in one transaction, so its read and write
     * go through one call.
     */
    override suspend fun insertOrUpdate(token: UserTokenForChargerEntity) {
        performInTransactionSuspending(database) {
            super@UserTokenForChargerDaoImpl.insertOrUpdate(token)
        }
    }

    /**
     * Same statement as insertTokens: each entity is written with INSERT OR REPLACE, so a row that
     * collides on pk or another unique constraint is replaced rather than failing.
     */
    override suspend fun saveTokens(entities: List<UserTokenForChargerEntity>) {
        performSuspending(database, false, true) { _connection -> insertionAdapter.insert(_connection, entities) }
    }

    override suspend fun insertTokens(tokens: List<UserTokenForChargerEntity>) {
        performSuspending(database, false, true) { _connection -> insertionAdapter.insert(_connection, tokens) }
    }

    override suspend fun deleteTokensForChargers(
        chargerIds: List<String>,
        userId: String
    ): Unit {
        // Builds one placeholder per charger id; with the list [a, b] the clause becomes
        // "charger_id in (?,?)". An empty list gives "in ()", which matches no row.
        val _sql: String = "DELETE FROM UserTokenForCharger WHERE user_id = ? AND charger_id in (" + chargerIds.joinToString(",") { "?" } + ")"
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Placeholder 1 is the user id, so charger ids start at 2: for [a, b], a binds to
                // 2 and b to 3, in the order the placeholders were built.
                _stmt.bindText(1, userId)
                chargerIds.forEachIndexed { index, id -> _stmt.bindText(index + 2, id) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun updateTokenOption(
        chargerId: String,
        userId: String,
        optionId: String,
        isBoostDisabled: Boolean
    ) {
        // isBoostDisabled goes into the block's first parameter, disabledBoostSelected; only the
        // row whose option id also matches is changed.
        val _bindBlock: OptionBoostUpdate =
            OptionBoostUpdate(
                isBoostDisabled,
                chargerId,
                userId,
                optionId
            )
        // Writable connection, no transaction; the block prepares, binds and closes its own
        // statement.
        performSuspending(database, false, true, _bindBlock)
    }

    override suspend fun updateToken(token: UserTokenForChargerEntity) {
        // Rewrites every column of the row whose pk equals the entity's primaryKey; a pk that
        // matches nothing changes nothing.
        performSuspending(database, false, true) { _connection -> updateAdapter.handle(_connection, token) }
    }

    override suspend fun findByChargerAndUser(
        chargerId: String,
        userId: String
    ): UserTokenForChargerEntity? {
        // The DAO itself is passed into the query block along with both ids; the block runs on a
        // read-only connection.
        val _bindBlock: UserTokenForChargerQuery =
            UserTokenForChargerQuery(chargerId, userId, this)
        return performSuspending(database, true, false, _bindBlock)
    }

    /**
     * Takes userId first but forwards the ids in findByChargerAndUser's charger-then-user order,
     * so callers must not swap them.
     */
    override suspend fun getTokenByChargerAndUserOneShot(userId: String, chargerId: String): UserTokenForChargerEntity? =
        findByChargerAndUser(chargerId, userId)

    /**
     * Deletes the user's rows for the charger (DeleteRelationFunction's user/charger mode).
     */
    override suspend fun deleteTokenByChargerAndUser(
        chargerId: String,
        userId: String
    ) {
        // The block takes userId before chargerId, the reverse of this method's parameter order.
        val _bindBlock: DeleteRelationFunction = DeleteRelationFunction(userId, chargerId, 1)
        performSuspending(database, false, true, _bindBlock)
    }

    override suspend fun insertToken(token: UserTokenForChargerEntity) {
        // Single-row form of the same INSERT OR REPLACE.
        performSuspending(database, false, true) { _connection -> insertionAdapter.insert(_connection, token) }
    }

    /**
     * Returns every user's rows for the charger, in whatever order SQLite yields, or an empty list
     * when there are none.
     */
    override suspend fun getTokensByChargerId(chargerId: String): List<UserTokenForChargerEntity> =
        performSuspending(database, true, false) { _connection ->
            readTokens(_connection, "SELECT * FROM UserTokenForCharger WHERE charger_id = ?", chargerId)
        }

    override suspend fun deleteUserTokens(userId: String) {
        // Deletes every row of the user across all chargers.
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM UserTokenForCharger WHERE user_id = ?")
            try {
                _stmt.bindText(1, userId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * COUNT(*) always yields one row, so the 0 fallback is reached only if step finds none.
     */
    override suspend fun countTokens(): Int =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM UserTokenForCharger")
            try {
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }

    /**
     * Declared here without override, so it is reachable only through this class's type, not
     * through the DAO interface.
     */
    suspend fun getTokensByUser(userId: String): List<UserTokenForChargerEntity> =
        performSuspending(database, true, false) { _connection ->
            readTokens(_connection, "SELECT * FROM UserTokenForCharger WHERE user_id = ?", userId)
        }

    /**
     * Reads the user's options for one charger, highest amperage first: with options of 32 and 16,
     * the 32 row comes first. No match gives an empty list, never null, even though the return
     * type is nullable.
     */
    override suspend fun getTokenByChargerAndUser(
        chargerId: String,
        userId: String
    ): List<UserChargerSpeedOption>? =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT user_id, charger_id, option_id, option_amperage, option_name, option_price, option_speedInfo, option_tooltip, option_tooltip2, option_selected, rate_multiplier, option_boost, option_boost_available, option_disabled_boost_selected FROM UserTokenForCharger WHERE charger_id = ? AND user_id = ? ORDER BY option_amperage DESC")
            try {
                // Binds charger id, then user id, the order the WHERE clause names them.
                _stmt.bindText(1, chargerId)
                _stmt.bindText(2, userId)
                val _result = ArrayList<UserChargerSpeedOption>()
                // Columns are read by position, so the getter indexes must follow the SELECT list;
                // indexes 9, 11, 12 and 13 hold 0/1 flags that become booleans.
                while (_stmt.step()) {
                    _result.add(
                        UserChargerSpeedOption(
                            _stmt.getText(0), _stmt.getText(1), _stmt.getText(2), _stmt.getDouble(3), _stmt.getText(4),
                            _stmt.getDouble(5), _stmt.getText(6), _stmt.getText(7), _stmt.getText(8), _stmt.getLong(9) != 0L,
                            _stmt.getDouble(10), _stmt.getLong(11) != 0L, _stmt.getLong(12) != 0L, _stmt.getLong(13) != 0L
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Passing no argument makes readTokens skip binding, so every row of the table is returned.
     */
    override suspend fun getTokenSnapshot(): List<UserTokenForChargerEntity> =
        performSuspending(database, true, false) { _connection ->
            readTokens(_connection, "SELECT * FROM UserTokenForCharger", null)
        }

    /**
     * There is no user filter: the payload is written to every user's row for the charger. An
     * unknown charger id changes nothing.
     */
    override suspend fun updatePayload(
        chargerId: String,
        payload: ByteArray
    ) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("UPDATE UserTokenForCharger SET payload = ? WHERE charger_id = ?")
            try {
                _stmt.bindBlob(1, payload)
                _stmt.bindText(2, chargerId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateBoostAvailable(
        chargerId: String,
        userId: String,
        boostAvailable: Boolean
    ) {
        // Runs BoostAvailabilityUpdate, which also resets option_disabled_boost_selected for that
        // charger and user.
        val _bindBlock: BoostAvailabilityUpdate =
            BoostAvailabilityUpdate(
                chargerId,
                userId,
                boostAvailable
            )
        performSuspending(database, false, true, _bindBlock)
    }

    // Reads every row of a SELECT * over UserTokenForCharger (one optional text argument), mapped
    // as UserTokenForChargerQuery maps its row.
    private fun readTokens(connection: SQLiteConnection, sql: String, arg: String?): List<UserTokenForChargerEntity> {
        val _stmt: SQLiteStatement = connection.prepare(sql)
        try {
            // A null arg only suits SQL without a placeholder; an unbound placeholder is NULL in
            // SQLite, and a comparison with NULL matches no row.
            if (arg != null) _stmt.bindText(1, arg)
            // Column indexes are found by name once, before the loop, so the column order of
            // SELECT * does not matter; getColumnIndexOrThrow throws if the table lacks a column.
            val _pk = getColumnIndexOrThrow(_stmt, "pk")
            val _userId = getColumnIndexOrThrow(_stmt, "user_id")
            val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
            val _expiresAt = getColumnIndexOrThrow(_stmt, "expires_at")
            val _payload = getColumnIndexOrThrow(_stmt, "payload")
            val _accessType = getColumnIndexOrThrow(_stmt, "access_type")
            val _manufacturer = getColumnIndexOrThrow(_stmt, "manufacturer")
            val _optionId = getColumnIndexOrThrow(_stmt, "option_id")
            val _optionAmperage = getColumnIndexOrThrow(_stmt, "option_amperage")
            val _optionName = getColumnIndexOrThrow(_stmt, "option_name")
            val _optionPrice = getColumnIndexOrThrow(_stmt, "option_price")
            val _optionSpeedInfo = getColumnIndexOrThrow(_stmt, "option_speedInfo")
            val _optionTooltip = getColumnIndexOrThrow(_stmt, "option_tooltip")
            val _optionTooltip2 = getColumnIndexOrThrow(_stmt, "option_tooltip2")
            val _optionSelected = getColumnIndexOrThrow(_stmt, "option_selected")
            val _rateMultiplier = getColumnIndexOrThrow(_stmt, "rate_multiplier")
            val _optionBoost = getColumnIndexOrThrow(_stmt, "option_boost")
            val _optionBoostAvailable = getColumnIndexOrThrow(_stmt, "option_boost_available")
            val _optionDisabledBoostSelected = getColumnIndexOrThrow(_stmt, "option_disabled_boost_selected")
            val _unavailableReasons = getColumnIndexOrThrow(_stmt, "unavailable_reasons")
            val _result = ArrayList<UserTokenForChargerEntity>()
            // Each step moves to the next row; an empty result gives an empty list.
            while (_stmt.step()) {
                // expires_at, payload, access_type and unavailable_reasons are checked with isNull
                // and may come back null; the other columns are read directly, and integer flags
                // are true for any nonzero value. Unknown access_type text makes
                // stringToAccessType throw, which aborts the whole read.
                _result.add(
                    UserTokenForChargerEntity(
                        _stmt.getLong(_pk).toInt(),
                        _stmt.getText(_userId),
                        _stmt.getText(_chargerId),
                        if (_stmt.isNull(_expiresAt)) null else _stmt.getLong(_expiresAt),
                        if (_stmt.isNull(_payload)) null else _stmt.getBlob(_payload),
                        if (_stmt.isNull(_accessType)) null else stringToAccessType(_stmt.getText(_accessType)),
                        _stmt.getLong(_manufacturer) != 0L,
                        _stmt.getText(_optionId),
                        _stmt.getDouble(_optionAmperage),
                        _stmt.getText(_optionName),
                        _stmt.getDouble(_optionPrice),
                        _stmt.getText(_optionSpeedInfo),
                        _stmt.getText(_optionTooltip),
                        _stmt.getText(_optionTooltip2),
                        _stmt.getLong(_optionSelected) != 0L,
                        _stmt.getDouble(_rateMultiplier),
                        _stmt.getLong(_optionBoost) != 0L,
                        _stmt.getLong(_optionBoostAvailable) != 0L,
                        _stmt.getLong(_optionDisabledBoostSelected) != 0L,
                        if (_stmt.isNull(_unavailableReasons)) null else _stmt.getLong(_unavailableReasons).toInt(),
                    )
                )
            }
            return _result
        } finally {
            // Closing in finally releases the statement even when a column lookup or conversion
            // throws.
            _stmt.close()
        }
    }

    /**
     * Writes all twenty columns with INSERT OR REPLACE. Unlike the charger-testing adapter, there
     * is no nullif on the key, so a primaryKey of 0 is written as pk 0 rather than left for SQLite
     * to assign.
     */
    public class UserTokenForChargerInsertionAdapter : EntityInsertAdapter<UserTokenForChargerEntity>() {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `UserTokenForCharger` (`pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer`,`option_id`,`option_amperage`,`option_name`,`option_price`,`option_speedInfo`,`option_tooltip`,`option_tooltip2`,`option_selected`,`rate_multiplier`,`option_boost`,`option_boost_available`,`option_disabled_boost_selected`,`unavailable_reasons`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: UserTokenForChargerEntity) {
            statement.bindLong(1, entity.primaryKey.toLong())
            statement.bindText(2, entity.userId)
            statement.bindText(3, entity.chargerId)
            // Nullable fields bind SQL NULL explicitly, which readTokens turns back into null
            // through isNull.
            val _tmpExpiresAt: Long? = entity.expiresAt
            if (_tmpExpiresAt == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmpExpiresAt)
            }
            val _tmpPayload: ByteArray? = entity.payload
            if (_tmpPayload == null) {
                statement.bindNull(5)
            } else {
                statement.bindBlob(5, _tmpPayload)
            }
            val _tmpAccessType: ChargerAccessType? = entity.accessType
            if (_tmpAccessType == null) {
                statement.bindNull(6)
            } else {
                // access_type is stored as the enum-name text produced by accessTypeToString.
                statement.bindText(
                    6,
                    accessTypeToString(_tmpAccessType)
                )
            }
            // Each boolean is written as 1 or 0 and read back as true for any nonzero value.
            val _tmp: Int = if (entity.manufacturer) 1 else 0
            statement.bindLong(7, _tmp.toLong())
            statement.bindText(8, entity.optionId)
            statement.bindDouble(9, entity.optionAmperage)
            statement.bindText(10, entity.optionName)
            statement.bindDouble(11, entity.optionPrice)
            statement.bindText(12, entity.optionSpeedInfo)
            statement.bindText(13, entity.optionTooltip)
            statement.bindText(14, entity.optionTooltip2)
            val _tmp_1: Int = if (entity.optionSelected) 1 else 0
            statement.bindLong(15, _tmp_1.toLong())
            statement.bindDouble(16, entity.rateMultiplier)
            val _tmp_2: Int = if (entity.optionBoost) 1 else 0
            statement.bindLong(17, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.optionBoostAvailable) 1 else 0
            statement.bindLong(18, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.optionDisabledBoostSelected) 1 else 0
            statement.bindLong(19, _tmp_4.toLong())
            // The unavailable_reasons column is written from optionSortOrder; readTokens fills the
            // entity's last constructor argument from that same column.
            val _tmp_5: Int? = entity.optionSortOrder
            if (_tmp_5 == null) {
                statement.bindNull(20)
            } else {
                statement.bindLong(20, _tmp_5.toLong())
            }
        }
    }

    public class UserTokenForChargerUpdateAdapter : EntityDeleteOrUpdateAdapter<UserTokenForChargerEntity>() {
        /**
         * Twenty SET placeholders plus a twenty-first for the WHERE key. With OR REPLACE, a new
         * value that collides with a unique constraint deletes the other row instead of failing
         * the update.
         */
        public override fun createQuery(): String = "UPDATE OR REPLACE `UserTokenForCharger` SET `pk` = ?,`user_id` = ?,`charger_id` = ?,`expires_at` = ?,`payload` = ?,`access_type` = ?,`manufacturer` = ?,`option_id` = ?,`option_amperage` = ?,`option_name` = ?,`option_price` = ?,`option_speedInfo` = ?,`option_tooltip` = ?,`option_tooltip2` = ?,`option_selected` = ?,`rate_multiplier` = ?,`option_boost` = ?,`option_boost_available` = ?,`option_disabled_boost_selected` = ?,`unavailable_reasons` = ? WHERE `pk` = ?"

        public override fun bind(statement: SQLiteStatement, entity: UserTokenForChargerEntity) {
            statement.bindLong(1, entity.primaryKey.toLong())
            statement.bindText(2, entity.userId)
            statement.bindText(3, entity.chargerId)
            val _tmpExpiresAt: Long? = entity.expiresAt
            if (_tmpExpiresAt == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmpExpiresAt)
            }
            val _tmpPayload: ByteArray? = entity.payload
            if (_tmpPayload == null) {
                statement.bindNull(5)
            } else {
                statement.bindBlob(5, _tmpPayload)
            }
            val _tmpAccessType: ChargerAccessType? = entity.accessType
            if (_tmpAccessType == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(
                    6,
                    accessTypeToString(_tmpAccessType)
                )
            }
            val _tmp: Int = if (entity.manufacturer) 1 else 0
            statement.bindLong(7, _tmp.toLong())
            statement.bindText(8, entity.optionId)
            statement.bindDouble(9, entity.optionAmperage)
            statement.bindText(10, entity.optionName)
            statement.bindDouble(11, entity.optionPrice)
            statement.bindText(12, entity.optionSpeedInfo)
            statement.bindText(13, entity.optionTooltip)
            statement.bindText(14, entity.optionTooltip2)
            val _tmp_1: Int = if (entity.optionSelected) 1 else 0
            statement.bindLong(15, _tmp_1.toLong())
            statement.bindDouble(16, entity.rateMultiplier)
            val _tmp_2: Int = if (entity.optionBoost) 1 else 0
            statement.bindLong(17, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.optionBoostAvailable) 1 else 0
            statement.bindLong(18, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.optionDisabledBoostSelected) 1 else 0
            statement.bindLong(19, _tmp_4.toLong())
            val _tmp_5: Int? = entity.optionSortOrder
            if (_tmp_5 == null) {
                statement.bindNull(20)
            } else {
                statement.bindLong(20, _tmp_5.toLong())
            }
            // The WHERE key is the same primaryKey bound to SET pk, so this update never moves a
            // row to a different pk.
            statement.bindLong(21, entity.primaryKey.toLong())
        }
    }

    public companion object {
        /**
         * Maps stored text back to the enum; any text other than the three names throws
         * IllegalArgumentException, with the bad value in the message.
         */
        public fun stringToAccessType(value: String): ChargerAccessType = when (value) {
            "SHARE_OPEN" -> ChargerAccessType.SHARE_OPEN
            "SHARE_CLOSED" -> ChargerAccessType.SHARE_CLOSED
            "ASSIGNED" -> ChargerAccessType.ASSIGNED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ".plus(value))
        }

        /**
         * This when over the enum must be exhaustive, so adding a ChargerAccessType constant fails
         * compilation until it gets a branch here.
         */
        public fun accessTypeToString(value: ChargerAccessType): String = when (value) {
            ChargerAccessType.SHARE_OPEN -> "SHARE_OPEN"
            ChargerAccessType.SHARE_CLOSED -> "SHARE_CLOSED"
            ChargerAccessType.ASSIGNED -> "ASSIGNED"
        }
    }
}
