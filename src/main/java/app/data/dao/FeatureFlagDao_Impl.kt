/*
 * Implements FeatureFlagDao against the FeatureFlag table. An insert adapter binds entities to
 * positional parameters, and both reads map rows with the same code. getAllFeatureFlags reads
 * once. observeFeatureFlags wraps the same query in a Flow tied to the FeatureFlag table, so
 * writes through insertAll, deleteAll or deleteAndSaveFeatureFlags make it query again. The
 * boolean flag is stored as 1 or 0, and a missing state is stored as NULL.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.FeatureFlagEntity
import kotlinx.coroutines.flow.Flow

class FeatureFlagDao_Impl(
    private val __db: RoomDatabase,
) : FeatureFlagDao {
    /**
     * With INSERT OR REPLACE, a flag whose id already exists overwrites the stored row.
     */
    private val __insertAdapterOfFeatureFlagEntity: EntityInsertAdapter<FeatureFlagEntity> = object : EntityInsertAdapter<FeatureFlagEntity>() {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `FeatureFlag` (`id`,`feature_name`,`feature_enabled`,`feature_state_value`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: FeatureFlagEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.featureName)
            // SQLite has no boolean type, so true is written as 1 and false as 0; the reads map
            // any nonzero value back to true.
            val _tmp = if (entity.featureEnabled) 1L else 0L
            statement.bindLong(3, _tmp)
            // featureState goes into the feature_state_value column, and null is stored as SQL
            // NULL.
            val _tmpFeatureStateValue = entity.featureState
            if (_tmpFeatureStateValue == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpFeatureStateValue)
            }
        }
    }

    /**
     * Uses a read-only connection without a transaction; an empty table gives an empty list, not
     * null.
     */
    public override suspend fun getAllFeatureFlags(): List<FeatureFlagEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM FeatureFlag")
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfFeatureName: Int = getColumnIndexOrThrow(_stmt, "feature_name")
            val _columnIndexOfFeatureEnabled: Int = getColumnIndexOrThrow(_stmt, "feature_enabled")
            val _columnIndexOfFeatureStateValue: Int = getColumnIndexOrThrow(_stmt, "feature_state_value")
            val _result: MutableList<FeatureFlagEntity> = mutableListOf()
            // Each step moves to the next row until it returns false; without ORDER BY, rows come
            // in whatever order SQLite yields them.
            while (_stmt.step()) {
                _result.add(
                    FeatureFlagEntity(
                        id = _stmt.getLong(_columnIndexOfId).toInt(),
                        featureName = _stmt.getText(_columnIndexOfFeatureName),
                        featureEnabled = _stmt.getLong(_columnIndexOfFeatureEnabled).toInt() != 0,
                        featureState = if (_stmt.isNull(_columnIndexOfFeatureStateValue)) null else _stmt.getText(_columnIndexOfFeatureStateValue),
                    )
                )
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    public override suspend fun insertAll(featureFlags: List<FeatureFlagEntity>) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfFeatureFlagEntity.insert(_connection, featureFlags)
        }
    }

    public override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            var _stmt: SQLiteStatement? = null
            try {
                _stmt = _connection.prepare("DELETE FROM FeatureFlag")
                _stmt.step()
            } finally {
                if (_stmt != null) {
                    _stmt.close()
                }
            }
        }
    }

    public override suspend fun deleteAndSaveFeatureFlags(featureFlags: List<FeatureFlagEntity>,
    ) {
        // Wraps the interface's default body in one transaction, so deleteAll and insertAll commit
        // together or roll back together.
        performInTransactionSuspending(__db) {
            // The labelled super calls the default method in FeatureFlagDao rather than this
            // override, which would call itself.
            super@FeatureFlagDao_Impl.deleteAndSaveFeatureFlags(featureFlags)
        }
    }

    /**
     * Emits the query result and runs the query again each time the FeatureFlag table is
     * invalidated by a write; false means the query is not wrapped in a transaction.
     */
    public override fun observeFeatureFlags(): Flow<List<FeatureFlagEntity>> = createFlow(
        __db, false,
        arrayOf(
            "FeatureFlag"
        ),
    ) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM FeatureFlag")
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfFeatureName: Int = getColumnIndexOrThrow(_stmt, "feature_name")
            val _columnIndexOfFeatureEnabled: Int = getColumnIndexOrThrow(_stmt, "feature_enabled")
            val _columnIndexOfFeatureStateValue: Int = getColumnIndexOrThrow(_stmt, "feature_state_value")
            val _result: MutableList<FeatureFlagEntity> = mutableListOf()
            while (_stmt.step()) {
                _result.add(
                    FeatureFlagEntity(
                        id = _stmt.getLong(_columnIndexOfId).toInt(),
                        featureName = _stmt.getText(_columnIndexOfFeatureName),
                        featureEnabled = _stmt.getLong(_columnIndexOfFeatureEnabled).toInt() != 0,
                        featureState = if (_stmt.isNull(_columnIndexOfFeatureStateValue)) null else _stmt.getText(_columnIndexOfFeatureStateValue),
                    )
                )
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
