/*
 * Follows the same dispatch shape as the other `kind` callbacks: the invoke argument is cast per
 * case and combined with `first` and `second`. Kinds 0 to 3 hand a string message and a
 * DefaultScenarioContext to a static handler on the matching command. Kind 4 stores a value in
 * Compose state and then forwards it, and kind 5 registers lazy list items. Kinds 6, 8 and the
 * fallback run DAO adapter inserts on the given connection. Kind 7 loads one mesh network row
 * together with its nodes, using two passes over a single prepared statement.
 */
package com.elmetec.android.xealnfc.service.command

import admin.SwitchedFunctionB
import androidx.collection.ArrayMap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.dao.AdminDpoConfigurationDaoImpl
import app.data.dao.AdminMeshNetworkDaoImpl
import app.data.dao.AdminNewChargerPhotoDaoImpl
import app.data.dao.FirmwareArtifactDaoImpl
import app.dpo.MultiModeFunction
import app.dpo.NavigationFunction
import app.dpo.NullFunction
import app.dpo.PanelListItem
import app.model.AdminNewChargerPhotoEntity
import app.model.BreakerEntity
import app.model.MeshNetworkDataModelWithSchedule
import app.model.NetworkLocationEntity
import app.model.NodeDataModel
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

// Shared one-argument callback; `kind` selects which body runs
class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val command = second as GetEnergyUsageMissingReportingData
                val message = value as String
                GetEnergyUsageMissingReportingData.handleMissingReportingMessage(
                    first as DefaultScenarioContext,
                    command,
                    message
                )
            }

            1 -> {
                val command = second as GetLogRecordsPlain
                val message = value as String
                GetLogRecordsPlain.handleLogRecordsMessage(first as DefaultScenarioContext, command, message)
            }

            2 -> {
                val command = second as ResetModuleEmergency
                val message = value as String
                ResetModuleEmergency.sendEmergencyResetAnalytics(first as DefaultScenarioContext, command, message)
            }

            3 -> {
                val command = second as StopCharging
                val message = value as String
                StopCharging.sendStopAnalytics(first as DefaultScenarioContext, command, message)
            }

            // The state is written before the callback runs, so the callback already sees the new
            // value through the state.
            4 -> {
                (first as MutableState<Any?>).value = value
                (second as (Any?) -> Any?).invoke(value)
                Unit
            }

            5 -> {
                val scope = value as LazyListScope
                val keySelector = SwitchedFunctionB(10)
                val items = first as List<*>
                // The key, content type and content wrappers all capture the same `items` list, so
                // position i refers to items[i] in each of them.
                val size = items.size
                val key = MultiModeFunction(0, keySelector, items)
                val contentType = NavigationFunction(0, NullFunction, items)
                val content = PanelListItem(items, second as (Any?) -> Any?)
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, content) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }

            6 -> {
                val connection = value as SQLiteConnection
                (first as AdminDpoConfigurationDaoImpl).breakerInsertionAdapter.insert(
                    connection,
                    second as BreakerEntity
                )
                Unit
            }

            // `first` is the network id bound to the single placeholder, and `second` supplies the
            // DAO whose node loader fills the map between the two passes.
            7 -> {
                val networkId = first as String
                val dao = second as AdminMeshNetworkDaoImpl
                val connection = value as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ?")
                try {
                    statement.bindText(1, networkId)
                    val networkIdIndex = getColumnIndexOrThrow(statement, "network_id")
                    val networkNameIndex = getColumnIndexOrThrow(statement, "network_name")
                    val channelIndex = getColumnIndexOrThrow(statement, "channel")
                    val locationIdIndex = getColumnIndexOrThrow(statement, "location_id")
                    // The map is keyed by network id, and each id gets exactly one empty list even
                    // when several rows share it.
                    val nodesByNetwork = ArrayMap<String, MutableList<NodeDataModel>>()
                    // First pass collects the network ids whose nodes must be loaded
                    while (statement.step()) {
                        val key = statement.getText(networkIdIndex)
                        if (!nodesByNetwork.containsKey(key)) {
                            nodesByNetwork.put(key, ArrayList())
                        }
                    }
                    // Rewinds the statement so the second pass starts again from the first row
                    // after the map has been handed off.
                    statement.reset()
                    // The lists the map holds after this call are the ones attached to the result
                    // below.
                    dao.fillNodesWithNetworks(connection, nodesByNetwork)
                    // Only the first row becomes the result. No matching row ends in
                    // IllegalStateException rather than a null return.
                    if (!statement.step()) {
                        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.MeshNetworkDataModelWithSchedule>.")
                    }
                    val rowNetworkId = statement.getText(networkIdIndex)
                    val networkName = statement.getText(networkNameIndex)
                    val channel = statement.getLong(channelIndex).toInt()
                    val locationId = statement.getText(locationIdIndex)
                    // The constructor takes the channel before the name, which differs from the
                    // order the columns are read above.
                    val network = NetworkLocationEntity(rowNetworkId, channel, networkName, locationId)
                    // getValue cannot miss here, because the first pass added a key for every
                    // row's id, including this one.
                    val nodes = nodesByNetwork.getValue(statement.getText(networkIdIndex))
                    MeshNetworkDataModelWithSchedule(network, nodes)
                } finally {
                    statement.close()
                }
            }

            8 -> {
                val connection = value as SQLiteConnection
                (first as AdminNewChargerPhotoDaoImpl).insertAdapter.insert(
                    connection,
                    second as AdminNewChargerPhotoEntity
                )
                Unit
            }

            else -> {
                // Reached for kind 9 and any other unmatched value.
                val connection = value as SQLiteConnection
                (first as FirmwareArtifactDaoImpl).insertionAdapter.insert(
                    connection,
                    second as List<Nothing>
                )
                Unit
            }
        }
    }
}
