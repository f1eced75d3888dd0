/*
 * Deletes a chunk row by id alone: bind puts the entity's id into the only placeholder, so
 * deviceId and data play no part.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.model.MemfaultChunkEntity

class ChunkDeleteAdapter : EntityDeleteOrUpdateAdapter<MemfaultChunkEntity>() {
    override fun bind(statement: SQLiteStatement, entity: MemfaultChunkEntity) {
        statement.bindLong(1, entity.id.toLong())
    }

    override fun createQuery(): String =
        "DELETE FROM `MemfaultChunkEntity` WHERE `id` = ?"

}
