package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.FirmwareArtifacts
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed ChargerDataDao2 over the FirmwareArtifacts table (v56: artifactId, version,
 * versionId, otaProtocol, fileName). deleteAllTokens lists the artifacts without a file,
 * deleteUserTokens looks one artifact up, clearByChargerAndUser(artifactId, path) stores its file.
 */
class FirmwareArtifactDaoImpl(val database: RoomDatabase) : ChargerDataDao2 {

    override fun observeTokens(userId: String): Flow<List<FirmwareArtifacts>> =
        createFlow(database, false, arrayOf("FirmwareArtifacts")) { _connection ->
            query(_connection, "SELECT * FROM FirmwareArtifacts", emptyList())
        }

    override suspend fun deduplicateEntries(chargerIds: ArrayList<String>): List<FirmwareArtifacts> =
        performSuspending(database, true, false) { _connection ->
            query(_connection, "SELECT * FROM FirmwareArtifacts WHERE artifactId IN (${placeholders(chargerIds.size)})", chargerIds)
        }

    override suspend fun deleteUserTokens(userId: String): FirmwareArtifacts =
        performSuspending(database, true, false) { _connection ->
            query(_connection, "SELECT * FROM FirmwareArtifacts WHERE artifactId = ?", listOf(userId)).firstOrNull()
                ?: throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <app.model.FirmwareArtifacts>.")
        }

    override suspend fun clearByChargerAndUser(userId: String, chargerId: String) {
        execute("UPDATE FirmwareArtifacts SET fileName = ? WHERE artifactId = ?", listOf(chargerId, userId))
    }

    override suspend fun deleteAllTokens(): List<FirmwareArtifacts> =
        performSuspending(database, true, false) { _connection ->
            query(_connection, "SELECT * FROM FirmwareArtifacts WHERE fileName IS NULL", emptyList())
        }

    override suspend fun removeOldConfigurations(entries: List<FirmwareArtifacts>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM FirmwareArtifacts WHERE artifactId = ?")
            try {
                for (entry in entries) {
                    _stmt.bindText(1, entry.artifactId)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun replaceChargerTokens(tokens: ArrayList<String>) {
        execute("DELETE FROM FirmwareArtifacts WHERE artifactId IN (${placeholders(tokens.size)})", tokens)
    }

    override suspend fun validateChargers(tokens: List<FirmwareArtifacts>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `FirmwareArtifacts` (`artifactId`,`version`,`versionId`,`otaProtocol`,`fileName`) VALUES (?,?,?,?,?)")
            try {
                for (entity in tokens) {
                    _stmt.bindText(1, entity.artifactId)
                    _stmt.bindText(2, entity.version)
                    _stmt.bindText(3, entity.versionId)
                    _stmt.bindLong(4, entity.otaProtocol.toLong())
                    val _file = entity.fileName
                    if (_file == null) _stmt.bindNull(5) else _stmt.bindText(5, _file)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    private suspend fun execute(sql: String, args: List<String>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

    private fun query(_connection: SQLiteConnection, sql: String, args: List<String>): List<FirmwareArtifacts> {
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
            val _artifactId = getColumnIndexOrThrow(_stmt, "artifactId")
            val _version = getColumnIndexOrThrow(_stmt, "version")
            val _versionId = getColumnIndexOrThrow(_stmt, "versionId")
            val _otaProtocol = getColumnIndexOrThrow(_stmt, "otaProtocol")
            val _fileName = getColumnIndexOrThrow(_stmt, "fileName")
            val _result = ArrayList<FirmwareArtifacts>()
            while (_stmt.step()) {
                _result.add(
                    FirmwareArtifacts(
                        _stmt.getLong(_otaProtocol).toInt(),
                        _stmt.getText(_artifactId),
                        _stmt.getText(_version),
                        _stmt.getText(_versionId),
                        if (_stmt.isNull(_fileName)) null else _stmt.getText(_fileName)
                    )
                )
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
