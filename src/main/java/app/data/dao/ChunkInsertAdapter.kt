/*
 * Inserts or replaces chunk rows. nullif turns a bound id of 0 into NULL, so a chunk with id 0 is
 * not stored under 0, while a nonzero id replaces any conflicting row.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.MemfaultChunkEntity

class ChunkInsertAdapter : EntityInsertAdapter<MemfaultChunkEntity>() {
    override fun bind(statement: SQLiteStatement, entity: MemfaultChunkEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.deviceId)
        statement.bindBlob(3, entity.data)
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `MemfaultChunkEntity` (`id`,`deviceId`,`data`) VALUES (nullif(?, 0),?,?)"

}
