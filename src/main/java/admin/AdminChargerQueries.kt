package admin

import A.J_2
import M3.a_2
import T0.C_2
import T0.v_2
import T0.y_2
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario
import app.model.AdminChargerEntity

/**
 * Each instance is a single-purpose callback chosen by idx; the argument passed to invoke must
 * match the type that branch casts to, or a ClassCastException is thrown.
 */
class AdminChargerQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any? {

    override fun invoke(scenarioContext: Any?): Any? {
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressFirst(chargerId,scenarioContext as DefaultScenarioContext)
            }
            1 -> {
                y_2.g(scenarioContext as C_2, chargerId)
            }
            2 -> {
                (scenarioContext as C_2).b(v_2.b_5, chargerId)
            }
            3 -> {
                val _connection = scenarioContext as a_2
                // Rows come back ordered by charger_id so callers see a stable order; chargerId
                // here is bound as a location_id, not a charger id.
                val _stmt = _connection.z1("SELECT * FROM AdminChargerEntity WHERE location_id = ? order by charger_id ASC")
                try {
                    var _argIndex = 1
                    _stmt.d0(_argIndex, chargerId)
                    val _columnIndexOfId = J_2.p(_stmt, "id")
                    val _columnIndexOfLocationId = J_2.p(_stmt, "location_id")
                    val _columnIndexOfChargerId = J_2.p(_stmt, "charger_id")
                    val _columnIndexOfName = J_2.p(_stmt, "name")
                    val _columnIndexOfInitiated = J_2.p(_stmt, "initiated")
                    val _columnIndexOfPublicKey = J_2.p(_stmt, "publicKey")
                    val _result = mutableListOf<AdminChargerEntity>()
                    // An empty result set yields an empty list, never null.
                    while (_stmt.t1()) {
                        val _item: AdminChargerEntity
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.H0(_columnIndexOfLocationId)
                        val _tmpChargerId: String
                        _tmpChargerId = _stmt.H0(_columnIndexOfChargerId)
                        val _tmpName: String
                        _tmpName = _stmt.H0(_columnIndexOfName)
                        val _tmpInitiated: Int
                        _tmpInitiated = _stmt.getLong(_columnIndexOfInitiated).toInt()
                        val _tmpPublicKey: ByteArray?
                        if (_stmt.isNull(_columnIndexOfPublicKey)) {
                            _tmpPublicKey = null
                        } else {
                            _tmpPublicKey = _stmt.getBlob(_columnIndexOfPublicKey)
                        }
                        _item = AdminChargerEntity(_tmpId,_tmpLocationId,_tmpChargerId,_tmpName, _tmpInitiated, _tmpPublicKey)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = scenarioContext as a_2
                // chargerId is bound as the locationId of the row to delete; stepping once runs
                // the delete and the result is ignored.
                val _stmt = _connection.z1("DELETE FROM Location WHERE locationId = ?")
                try {
                    var _argIndex = 1
                    _stmt.d0(_argIndex, chargerId)
                    _stmt.t1()
                } finally {
                    _stmt.close()
                }
                Unit
            }
        }
    }
}
