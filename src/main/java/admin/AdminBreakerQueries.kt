/*
 * Dispatches on idx to one of eight actions, each using the string field chargerId as its
 * argument: a GetEUIRDataScenario check, four Compose test-tag assignments, two SELECTs mapped
 * into entity lists, and a DELETE. invoke receives a context object and casts it to the type the
 * branch needs (DefaultScenarioContext, SemanticsPropertyReceiver or SQLiteConnection), so a
 * context of the wrong type for its idx throws ClassCastException. Each SQL branch prepares a
 * statement and binds chargerId as its only parameter. It steps through the rows and closes the
 * statement in a finally block, whether the branch returns or throws.
 */
package admin

import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario
import app.model.BreakerEntity
import app.model.NetworkLocationEntity

/**
 * Both constructor values are fixed per instance, so one instance always performs the same action.
 * The instance is itself a function from the context object to a result.
 */
class AdminBreakerQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any?
{
    override fun invoke(scenarioContext: Any?): Any? {
        // Only 0 through 6 have their own branches. Any other idx, including negative ones, runs
        // the DELETE in the else branch.
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressFifth(chargerId,scenarioContext as DefaultScenarioContext)
            }
            // Tag branches assign through the semantics receiver and yield Unit. For example,
            // chargerId "Main" gives the tag "allowPermissionsMainHeader".
            1 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = "allowPermissions" + chargerId + "Header"
            }
            2 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = chargerId
            }
            // Spaces are stripped before lowercasing, so "Total Load" becomes the tag
            // "totalloadValue". Other whitespace, such as tabs, is kept.
            3 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = chargerId.replace(" ","").lowercase() + "Value"
            }
            // Sets the same tag as branch 2: the raw chargerId with no prefix or suffix.
            4 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = chargerId
            }
            5 -> {
                val _connection = scenarioContext as SQLiteConnection
                // IN with a single bound value matches exactly as panel_id = ? would. With no
                // ORDER BY, the list comes back in whatever order SQLite returns.
                val _stmt = _connection.prepare("SELECT * FROM AdminPowerGridBreakerEntity  WHERE panel_id IN (?)")
                try {
                    // SQLite parameter indexes start at 1.
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    // Column positions are resolved by name once, before stepping. A missing
                    // column throws here, and the finally block still closes the statement.
                    val _columnIndexOfBreakerId = androidx.room.util.getColumnIndexOrThrow(_stmt, "breaker_id")
                    val _columnIndexOfPanelId = androidx.room.util.getColumnIndexOrThrow(_stmt, "panel_id")
                    val _columnIndexOfBreakerName = androidx.room.util.getColumnIndexOrThrow(_stmt, "breaker_name")
                    val _columnIndexOfTotalAmperage = androidx.room.util.getColumnIndexOrThrow(_stmt, "total_amperage")
                    val _result = mutableListOf<BreakerEntity>()
                    // Each step() advances one row and returns false after the last, so a panel
                    // with no rows yields an empty list rather than null.
                    while (_stmt.step()) {
                        val _item: BreakerEntity
                        val _tmpBreakerId: String
                        _tmpBreakerId = _stmt.getText(_columnIndexOfBreakerId)
                        val _tmpPanelId: String
                        _tmpPanelId = _stmt.getText(_columnIndexOfPanelId)
                        val _tmpBreakerName: String
                        _tmpBreakerName = _stmt.getText(_columnIndexOfBreakerName)
                        val _tmpTotalAmperage: Int
                        // total_amperage is read as a 64-bit value and narrowed with toInt(),
                        // which keeps only the low 32 bits of values outside the Int range.
                        _tmpTotalAmperage = _stmt.getLong(_columnIndexOfTotalAmperage).toInt()
                        _item = BreakerEntity(_tmpBreakerId,_tmpPanelId,_tmpBreakerName,_tmpTotalAmperage)
                        _result.add(_item)
                    }
                    // The list is the branch value; finally closes the statement after this
                    // expression has been computed.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            6 -> {
                val _connection = scenarioContext as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    val _columnIndexOfNetworkId = androidx.room.util.getColumnIndexOrThrow(_stmt, "network_id")
                    val _columnIndexOfNetworkName = androidx.room.util.getColumnIndexOrThrow(_stmt, "network_name")
                    val _columnIndexOfChannel = androidx.room.util.getColumnIndexOrThrow(_stmt, "channel")
                    val _columnIndexOfLocationId = androidx.room.util.getColumnIndexOrThrow(_stmt, "location_id")
                    val _result = mutableListOf<NetworkLocationEntity>()
                    while (_stmt.step()) {
                        val _item: NetworkLocationEntity
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpNetworkName: String
                        _tmpNetworkName = _stmt.getText(_columnIndexOfNetworkName)
                        val _tmpChannel: Int
                        _tmpChannel = _stmt.getLong(_columnIndexOfChannel).toInt()
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        // The constructor takes channel second, ahead of the name, so its argument
                        // order differs from the order in which the columns are read above.
                        _item = NetworkLocationEntity(_tmpNetworkId,_tmpChannel,_tmpNetworkName,_tmpLocationId)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = scenarioContext as SQLiteConnection
                // Removes every AdminMoveChargerToLocationEntity row whose charger_id equals
                // chargerId. A single step() runs the DELETE, and zero matching rows is not an
                // error.
                val _stmt = _connection.prepare("DELETE FROM AdminMoveChargerToLocationEntity WHERE charger_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // The branch yields Unit, so the caller gets no count of deleted rows.
                Unit
            }
        }
    }
}
