/*
 * Implements MemfaultChunkDao. Inserts and deletes go through ChunkInsertAdapter and
 * ChunkDeleteAdapter inside performSuspending write transactions. getDeviceIds blocks the calling
 * thread for a read-only query, and getChunks suspends while it reads a device's chunks into
 * entities.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.MemfaultChunkEntity

class MemfaultChunkDaoImpl(val database: RoomDatabase) : MemfaultChunkDao {

    val insertAdapter = ChunkInsertAdapter()

    val deleteAdapter = ChunkDeleteAdapter()

    override suspend fun insertChunks(chunks: List<MemfaultChunkEntity>) {
        // The whole list is inserted in one transaction, so an exception part way through rolls
        // back the chunks this call had already written.
        performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, chunks)
        }
    }

    override suspend fun deleteChunk(chunk: MemfaultChunkEntity) {
        // The delete matches on id only, so a chunk whose deviceId or data differ from the stored
        // row still removes the row with the same id.
        performSuspending(database, false, true) { _connection ->
            deleteAdapter.handle(_connection, chunk)
        }
    }

    override fun getDeviceIds(): List<String> =
        performBlocking(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT distinct(deviceId) FROM MemfaultChunkEntity")
            try {
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    // The query yields a single column, so index 0 is read directly. DISTINCT
                    // returns each device id once.
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    override suspend fun getChunks(deviceId: String): List<MemfaultChunkEntity> =
        performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM MemfaultChunkEntity where deviceId = ?")
            try {
                _stmt.bindText(1, deviceId)
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _cursorIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _result: MutableList<MemfaultChunkEntity> = mutableListOf()
                while (_stmt.step()) {
                    // id is read as a Long and narrowed with toInt for the entity.
                    _result.add(MemfaultChunkEntity(_stmt.getLong(_cursorIndexOfId).toInt(), _stmt.getText(_cursorIndexOfDeviceId), _stmt.getBlob(_cursorIndexOfData)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
}
