package admin

import A.J_2
import M3.a_2
import T0.C_2
import T0.y_2
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario
import app.model.BreakerEntity
import app.model.NetworkLocationEntity

/**
 * idx picks the branch; the argument to invoke must match that branch's cast, and all unlisted idx
 * values run the delete.
 */
class AdminBreakerQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any?
{
    override fun invoke(scenarioContext: Any?): Any? {
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressFifth(chargerId,scenarioContext as DefaultScenarioContext)
            }
            1 -> {
                y_2.g(
                    scenarioContext as C_2,
                    "allowPermissions" + chargerId + "Header"
                )
            }
            2 -> {
                y_2.g(
                    scenarioContext as C_2,
                    chargerId
                )
            }
            3 -> {
                y_2.g(
                    scenarioContext as C_2,
                    chargerId.replace(" ","").lowercase() + "Value"
                )
            }
            4 -> {
                y_2.g(
                    scenarioContext as C_2,
                    chargerId
                )
            }
            5 -> {
                val _connection = scenarioContext as a_2
                // IN with one placeholder binds a single panel_id, so this matches exactly like an
                // equality test.
                val _stmt = _connection.z1("SELECT * FROM AdminPowerGridBreakerEntity  WHERE panel_id IN (?)")
                try {
                    var _argIndex = 1
                    _stmt.d0(_argIndex, chargerId)
                    val _columnIndexOfBreakerId = J_2.p(_stmt, "breaker_id")
                    val _columnIndexOfPanelId = J_2.p(_stmt, "panel_id")
                    val _columnIndexOfBreakerName = J_2.p(_stmt, "breaker_name")
                    val _columnIndexOfTotalAmperage = J_2.p(_stmt, "total_amperage")
                    val _result = mutableListOf<BreakerEntity>()
                    while (_stmt.t1()) {
                        val _item: BreakerEntity
                        val _tmpBreakerId: String
                        _tmpBreakerId = _stmt.H0(_columnIndexOfBreakerId)
                        val _tmpPanelId: String
                        _tmpPanelId = _stmt.H0(_columnIndexOfPanelId)
                        val _tmpBreakerName: String
                        _tmpBreakerName = _stmt.H0(_columnIndexOfBreakerName)
                        val _tmpTotalAmperage: Int
                        // total_amperage is read as a long and narrowed to Int.
                        _tmpTotalAmperage = _stmt.getLong(_columnIndexOfTotalAmperage).toInt()
                        _item = BreakerEntity(_tmpBreakerId,_tmpPanelId,_tmpBreakerName,_tmpTotalAmperage)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            6 -> {
                val _connection = scenarioContext as a_2
                val _stmt = _connection.z1("SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.d0(_argIndex, chargerId)
                    val _columnIndexOfNetworkId = J_2.p(_stmt, "network_id")
                    val _columnIndexOfNetworkName = J_2.p(_stmt, "network_name")
                    val _columnIndexOfChannel = J_2.p(_stmt, "channel")
                    val _columnIndexOfLocationId = J_2.p(_stmt, "location_id")
                    val _result = mutableListOf<NetworkLocationEntity>()
                    while (_stmt.t1()) {
                        val _item: NetworkLocationEntity
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.H0(_columnIndexOfNetworkId)
                        val _tmpNetworkName: String
                        _tmpNetworkName = _stmt.H0(_columnIndexOfNetworkName)
                        val _tmpChannel: Int
                        _tmpChannel = _stmt.getLong(_columnIndexOfChannel).toInt()
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.H0(_columnIndexOfLocationId)
                        // The constructor takes channel before network name, unlike the column
                        // order read above.
                        _item = NetworkLocationEntity(_tmpNetworkId,_tmpChannel,_tmpNetworkName,_tmpLocationId)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = scenarioContext as a_2
                // Deletes every pending move row for this charger_id; stepping once runs the
                // statement.
                val _stmt = _connection.z1("DELETE FROM AdminMoveChargerToLocationEntity WHERE charger_id = ?")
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
