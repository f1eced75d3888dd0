/*
 * Runs one of four read queries on a SQLite connection, chosen by the id passed at construction,
 * and binds the single string argument to each query's only placeholder. Id 0 lists panels for a
 * location. Id 1 lists charger moves for a location that are not flagged new, ordered by
 * charger_id. Id 2 loads one address for a location and throws if there is none. Any other id
 * loads a charger's pending firmware artifact or returns null. Because the result type is Any?,
 * callers must cast to the type their id yields, and every branch closes its statement in finally,
 * even when mapping throws.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.AdminMoveChargerToLocationEntity
import app.model.LocationAddressEntity
import app.model.PanelEntity
import app.model.PendingFirmwareArtifactsEntity

class LocationRoomQuery(
    val `$argument`: String,
    val `$id`: Int
) : Function1<SQLiteConnection, Any?> {
    /**
     * Ids 0, 1 and 2 are explicit; every other value, negatives included, runs the
     * firmware-artifact query. LocationAddressDaoImpl passes 2.
     */
    override fun invoke(__connection: SQLiteConnection): Any? = when(this.`$id`) {
      0 -> {
        // IN with one placeholder matches only the single bound value, so it acts like equality,
        // and a comma-separated argument is compared as one whole string.
        val _sql: String = "SELECT * FROM AdminPowerGridPanelEntity  WHERE location_id IN (?)"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, `$argument`)
          // Column positions are resolved by name once, before the loop, and the lookup throws if
          // a column is missing from the result.
          val _columnIndexOfPanelId: Int = getColumnIndexOrThrow(_stmt, "panel_id")
          val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
          val _columnIndexOfPanelName: Int = getColumnIndexOrThrow(_stmt, "panel_name")
          val _columnIndexOfDpoType: Int = getColumnIndexOrThrow(_stmt, "dpo_type")
          val _columnIndexOfTotalAmperage: Int = getColumnIndexOrThrow(_stmt, "total_amperage")
          val _result: MutableList<PanelEntity> = mutableListOf()
          // Every row is collected, so no match yields an empty list, never null.
          while (_stmt.step()) {
            val _item: PanelEntity
            val _tmpPanelId: String
            _tmpPanelId = _stmt.getText(_columnIndexOfPanelId)
            val _tmpLocationId: String
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
            val _tmpPanelName: String
            _tmpPanelName = _stmt.getText(_columnIndexOfPanelName)
            val _tmpDpoType: String
            _tmpDpoType = _stmt.getText(_columnIndexOfDpoType)
            val _tmpTotalAmperage: Int
            // total_amperage is stored as an integer, read as a Long and narrowed to Int; values
            // above Int.MAX_VALUE wrap.
            _tmpTotalAmperage = _stmt.getLong(_columnIndexOfTotalAmperage).toInt()
            // The constructor puts totalAmperage first, ahead of the text fields, unlike the read
            // order.
            _item = PanelEntity(_tmpTotalAmperage,_tmpPanelId,_tmpLocationId,_tmpPanelName,_tmpDpoType)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        // isNewCharger == 0 keeps only rows stored with false; ascending charger_id gives callers
        // a stable order.
        val _sql: String = "SELECT * FROM AdminMoveChargerToLocationEntity WHERE isNewCharger == 0 AND location_id = ? order by charger_id ASC"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, `$argument`)
          val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfMovedOn: Int = getColumnIndexOrThrow(_stmt, "movedOn")
          val _columnIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
          val _columnIndexOfIsNewCharger: Int = getColumnIndexOrThrow(_stmt, "isNewCharger")
          val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
          val _result: MutableList<AdminMoveChargerToLocationEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: AdminMoveChargerToLocationEntity
            val _tmpChargerId: String
            _tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpMovedOn: Long
            // movedOn is returned as the raw stored Long with no conversion.
            _tmpMovedOn = _stmt.getLong(_columnIndexOfMovedOn)
            val _tmpIsSent: Boolean
            val _tmp: Int
            // Booleans are stored as integers, and any nonzero value counts as true; for example,
            // 2 maps to true and 0 to false.
            _tmp = _stmt.getLong(_columnIndexOfIsSent).toInt()
            _tmpIsSent = _tmp != 0
            val _tmpIsNewCharger: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsNewCharger).toInt()
            _tmpIsNewCharger = _tmp_1 != 0
            val _tmpLocationId: String
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
            // The arguments are positional and must match the AdminMoveChargerToLocationEntity
            // constructor order.
            _item = AdminMoveChargerToLocationEntity(_tmpChargerId,_tmpName,_tmpMovedOn,_tmpIsSent,_tmpIsNewCharger,_tmpLocationId)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // Matches on locationId, so at most the first row found is mapped below.
        val _sql: String = "SELECT * FROM LocationAddresses WHERE locationId = ?"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, `$argument`)
          val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
          val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "addressLine1")
          val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "addressLine2")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
          val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
          val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "zipCode")
          val _result: LocationAddressEntity
          if (_stmt.step()) {
            val _tmpLocationId: String
            // locationId is read without an isNull check because the entity declares it non-null.
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            val _tmpCountry: String?
            if (_stmt.isNull(_columnIndexOfCountry)) {
              _tmpCountry = null
            } else {
              _tmpCountry = _stmt.getText(_columnIndexOfCountry)
            }
            val _tmpAddressLine1: String?
            if (_stmt.isNull(_columnIndexOfAddressLine1)) {
              _tmpAddressLine1 = null
            } else {
              _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
            }
            val _tmpAddressLine2: String?
            if (_stmt.isNull(_columnIndexOfAddressLine2)) {
              _tmpAddressLine2 = null
            } else {
              _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
            }
            val _tmpCity: String?
            if (_stmt.isNull(_columnIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _stmt.getText(_columnIndexOfCity)
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpZipCode: String?
            if (_stmt.isNull(_columnIndexOfZipCode)) {
              _tmpZipCode = null
            } else {
              _tmpZipCode = _stmt.getText(_columnIndexOfZipCode)
            }
            // The arguments follow the same column order the insert adapter binds, locationId
            // first and zipCode last.
            _result = LocationAddressEntity(_tmpLocationId,_tmpName,_tmpCountry,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpZipCode)
          } else {
            // An empty result is not allowed here: error() throws IllegalStateException, so
            // callers cannot get null from this branch.
            error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.LocationAddressEntity>.")
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Binds the argument as chargerId, unlike the other branches, which bind it as a location
        // id.
        val _sql: String = "SELECT * FROM PendingFirmwareArtifacts WHERE chargerId = ?"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, `$argument`)
          val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "chargerId")
          val _columnIndexOfArtifactId: Int = getColumnIndexOrThrow(_stmt, "artifactId")
          val _columnIndexOfManifest: Int = getColumnIndexOrThrow(_stmt, "manifest")
          val _columnIndexOfAddedOn: Int = getColumnIndexOrThrow(_stmt, "addedOn")
          val _result: PendingFirmwareArtifactsEntity?
          if (_stmt.step()) {
            val _tmpChargerId: String
            _tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
            val _tmpArtifactId: String
            _tmpArtifactId = _stmt.getText(_columnIndexOfArtifactId)
            val _tmpManifest: String?
            if (_stmt.isNull(_columnIndexOfManifest)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _stmt.getText(_columnIndexOfManifest)
            }
            // Checking isNull first keeps a stored NULL as null instead of the 0 that getLong
            // returns for NULL.
            val _tmpAddedOn: Long?
            if (_stmt.isNull(_columnIndexOfAddedOn)) {
              _tmpAddedOn = null
            } else {
              _tmpAddedOn = _stmt.getLong(_columnIndexOfAddedOn)
            }
            // The arguments are positional: chargerId, artifactId, then the nullable manifest and
            // addedOn.
            _result = PendingFirmwareArtifactsEntity(_tmpChargerId,_tmpArtifactId,_tmpManifest,_tmpAddedOn)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
}
