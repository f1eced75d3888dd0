/*
 * Uses a single captured string in one of five ways, with kind choosing the branch. Kinds 0 to 2
 * build a test tag from the string for a semantics receiver. Kind 3 deletes panel rows whose
 * location matches the string. Any other kind reads the mesh nodes of the network named by the
 * string. The database branches prepare a statement on the given connection, bind the string as
 * the only parameter and close the statement in a finally block, so it is released even when a
 * step throws.
 */
package permissions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.MeshDeviceEntity
import app.panel.status.removeSpaces

class SemanticsOrQueryFunction1(@JvmField val name: String, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = o as SemanticsPropertyReceiver
                // The name goes between a fixed prefix and suffix, so "Camera" gives the tag
                // "allowPermissionsCameraChecked".
                receiver.testTag = "allowPermissions" + name + "Checked"
                return Unit
            }
            1 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.testTag = name.removeSpaces() + "MaxOutputValue"
                return Unit
            }
            2 -> {
                val receiver = o as SemanticsPropertyReceiver
                // The name is used unchanged as the tag.
                receiver.testTag = name
                return Unit
            }
            3 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("DELETE FROM AdminPowerGridPanelEntity WHERE location_id = ?")
                try {
                    // Parameter indexes start at 1, so this binds the only placeholder in the
                    // statement.
                    statement.bindText(1, name)
                    // A single step runs the delete; removing no rows is not an error.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            else -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity  WHERE network_id = ?")
                try {
                    statement.bindText(1, name)
                    // Column indexes are looked up once before the loop, and a missing column
                    // throws before any row is read.
                    val deviceIdIndex = getColumnIndexOrThrow(statement, "device_id")
                    val isStationRootIndex = getColumnIndexOrThrow(statement, "is_station_root")
                    val meshConfigIndex = getColumnIndexOrThrow(statement, "meshConfig")
                    val networkIdIndex = getColumnIndexOrThrow(statement, "network_id")
                    val testedIndex = getColumnIndexOrThrow(statement, "tested")
                    val list = ArrayList<MeshDeviceEntity>()
                    while (statement.step()) {
                        val deviceId = statement.getText(deviceIdIndex)
                        var isStationRoot = false
                        val rootValue = statement.getLong(isStationRootIndex)
                        // The stored integer is converted to Int and compared with zero, so 0
                        // gives false and any other value, such as 1 or 2, gives true.
                        val rootFlag = rootValue.toInt()
                        if (rootFlag != 0) {
                            isStationRoot = true
                        }
                        val meshConfig = statement.getText(meshConfigIndex)
                        val networkId = statement.getText(networkIdIndex)
                        val testedValue = statement.getLong(testedIndex)
                        val testedFlag = testedValue.toInt()
                        var tested = false
                        // The tested flag follows the same rule: any value other than zero counts
                        // as true.
                        if (testedFlag != 0) {
                            tested = true
                        }
                        val meshDeviceEntity = MeshDeviceEntity(deviceId, isStationRoot, meshConfig, networkId, tested)
                        list.add(meshDeviceEntity)
                    }
                    // A network with no matching nodes gives an empty list rather than null.
                    return list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
