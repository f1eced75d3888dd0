/*
 * Reads and writes the location table through Room. It offers a batch insert through
 * LocationInsertionAdapter, a suspending snapshot read and a flow read that share one query and
 * row mapping, and two deletes. Reads run read-only without a transaction, and each write runs
 * inside a transaction, so a batch insert that throws partway is rolled back rather than left half
 * done. Nullable columns are checked with isNull before they are read, so SQL NULL comes back as
 * Kotlin null.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.LocationEntity
import kotlinx.coroutines.flow.Flow

class LocationDaoImpl(
    private val database: RoomDatabase,
) : LocationDao {
    /**
     * One adapter with no fields, reused for every insert.
     */
    private val locationEntityInsertionAdapter = LocationInsertionAdapter()

    /**
     * Inserts each entity of the list in turn with INSERT OR REPLACE; an empty list writes
     * nothing, and a later entity whose key clashes with an earlier one replaces it.
     */
    override suspend fun insertLocations(list: List<LocationEntity>) {
        return performSuspending(database, false, true) { connection ->
            locationEntityInsertionAdapter.insert(connection, list)
        }
    }

     /**
      * The ORDER BY first sorts on whether favouriteName is null or empty, which is 1 for unnamed
      * rows and 0 otherwise, so DESC puts unnamed rows first and then named rows alphabetically;
      * names null, Home, '', Garage come out as null, '', Garage, Home, because SQLite sorts NULL
      * before any text.
      */
     override suspend fun getAllPowerGrids(): List<LocationEntity> {
        return performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM location ORDER BY favouriteName IS NULL OR favouriteName = '' DESC, favouriteName ASC").use { statement ->
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                // Indexes are resolved by column name, and getColumnIndexOrThrow throws if the
                // result lacks any of these ten columns.
                val columnIndex2 = getColumnIndexOrThrow(statement, "locationId")
                val columnIndex3 = getColumnIndexOrThrow(statement, "userLocationId")
                val columnIndex4 = getColumnIndexOrThrow(statement, "userId")
                val columnIndex5 = getColumnIndexOrThrow(statement, "favouriteName")
                val columnIndex6 = getColumnIndexOrThrow(statement, "chargingLevel")
                val columnIndex7 = getColumnIndexOrThrow(statement, "chargerType")
                val columnIndex8 = getColumnIndexOrThrow(statement, "chargingType")
                val columnIndex9 = getColumnIndexOrThrow(statement, "chargingRate")
                val columnIndex10 = getColumnIndexOrThrow(statement, "locationCode")
                val mutableList = mutableListOf<LocationEntity>()
                // chargingType is read as a 64-bit integer and narrowed to Int, and chargingRate
                // is read as a float; each nullable column is tested with isNull first so a NULL
                // cell yields null rather than a default value.
                while (statement.step()) {
                    mutableList.add(
                        LocationEntity(
                        id = statement.getLong(columnIndex),
                        locationId = statement.getText(columnIndex2),
                        userLocationId = if (statement.isNull(columnIndex3)) null else statement.getText(columnIndex3),
                        userId = if (statement.isNull(columnIndex4)) null else statement.getText(columnIndex4),
                        favouriteName = if (statement.isNull(columnIndex5)) null else statement.getText(columnIndex5),
                        chargingLevel = if (statement.isNull(columnIndex6)) null else statement.getText(columnIndex6),
                        chargerType = if (statement.isNull(columnIndex7)) null else statement.getText(
                            columnIndex7
                        ),
                        chargingType = statement.getLong(columnIndex8).toInt(),
                        chargingRate = if (statement.isNull(columnIndex9)) null else statement.getFloat(
                            columnIndex9
                        ),
                        locationCode = if (statement.isNull(columnIndex10)) null else statement.getText(
                            columnIndex10
                        )
                    )
                    )
                }
                mutableList
            }
        }
    }

    /**
     * Flow form of getAllPowerGrids with the same query and order, run again and emitted again
     * each time Room reports a write to the location table.
     */
    override fun observeAllPowerGrids(): Flow<List<LocationEntity>> {
        return createFlow(
            database,
            false,
            arrayOf<String>("location")
        ) { connection ->
            connection.prepare("SELECT * FROM location ORDER BY favouriteName IS NULL OR favouriteName = '' DESC, favouriteName ASC").use { statement ->
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "locationId")
                val columnIndex3 = getColumnIndexOrThrow(statement, "userLocationId")
                val columnIndex4 = getColumnIndexOrThrow(statement, "userId")
                val columnIndex5 = getColumnIndexOrThrow(statement, "favouriteName")
                val columnIndex6 = getColumnIndexOrThrow(statement, "chargingLevel")
                val columnIndex7 = getColumnIndexOrThrow(statement, "chargerType")
                val columnIndex8 = getColumnIndexOrThrow(statement, "chargingType")
                val columnIndex9 = getColumnIndexOrThrow(statement, "chargingRate")
                val columnIndex10 = getColumnIndexOrThrow(statement, "locationCode")
                val mutableList = mutableListOf<LocationEntity>()
                while (statement.step()) {
                    mutableList.add(
                        LocationEntity(
                            id = statement.getLong(columnIndex),
                            locationId = statement.getText(columnIndex2),
                            userLocationId = if (statement.isNull(columnIndex3)) null else statement.getText(
                                columnIndex3
                            ),
                            userId = if (statement.isNull(columnIndex4)) null else statement.getText(
                                columnIndex4
                            ),
                            favouriteName = if (statement.isNull(columnIndex5)) null else statement.getText(
                                columnIndex5
                            ),
                            chargingLevel = if (statement.isNull(columnIndex6)) null else statement.getText(
                                columnIndex6
                            ),
                            chargerType = if (statement.isNull(columnIndex7)) null else statement.getText(
                                columnIndex7
                            ),
                            chargingType = statement.getLong(columnIndex8).toInt(),
                            chargingRate = if (statement.isNull(columnIndex9)) null else statement.getFloat(
                                columnIndex9
                            ),
                            locationCode = if (statement.isNull(columnIndex10)) null else statement.getText(
                                columnIndex10
                            ),
                        )
                    )
                }
                mutableList
            }
        }
    }

    /**
     * Deletes every location with no userLocationId, counting both NULL and the empty string, so
     * rows stored with '' are removed too; rows with any other value are kept.
     */
    override suspend fun cleanUpPowerGrid() {
        return performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM location WHERE userLocationId IS NULL OR userLocationId = ''").use { statement ->
                statement.step()
            }
        }
    }

    /**
     * Deletes every location row whose userLocationId equals the argument, so all rows sharing
     * that value go at once; no match deletes nothing.
     */
    override suspend fun updatePanelName(userLocationId: String) {
        return performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM location WHERE userLocationId = ?").use { statement ->
                statement.bindText(1, userLocationId)
                statement.step()
            }
        }
    }
}
