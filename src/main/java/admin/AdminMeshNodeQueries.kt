/*
 * Chooses among four actions by idx: a GetEUIRDataScenario check, two test-tag assignments built
 * from chargerId, and, for every other idx, a DELETE of mesh nodes tied to a breaker. The context
 * passed to invoke is cast to the type the chosen branch needs.
 */
package admin

import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario

class AdminMeshNodeQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any? {

    override fun invoke(scenarioContext: Any?): Any? {
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressFourth(chargerId,scenarioContext as DefaultScenarioContext)
            }
            1 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = "allowPermissions" + chargerId + "Icon"
            }
            // Spaces are removed and the result is lowercased, so "Port A" gives the tag
            // "portaLabel".
            2 -> {
                (scenarioContext as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = chargerId.replace(" ", "").lowercase() + "Label"
            }
            else -> {
                val _connection = scenarioContext as SQLiteConnection
                // chargerId is bound as a breaker_id. Nodes whose device_id appears among that
                // breaker's chargers are deleted; if no charger matches, nothing is deleted.
                val _stmt = _connection.prepare("DELETE FROM AdminMeshNetworkNodeEntity WHERE device_id IN (SELECT device_id FROM AdminPowerGridChargerEntity WHERE breaker_id = ?)")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
        }
    }
}
