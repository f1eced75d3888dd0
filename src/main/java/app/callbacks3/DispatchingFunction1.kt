package app.callbacks3

import android.content.Context
import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.app.data.dao.BatchInsertDaoImpl
import app.app.data.dao.BulkInsertDaoImpl
import app.app.data.dao.EntityWriteDaoImpl
import app.app.data.dao.ListInsertDaoImpl
import app.app.data.dao.MeshNetworkDaoImpl
import app.app.data.dao.PowerGridDaoImpl
import app.model.AdminMeshNetworkEntity
import app.model.AdminPowerGridBreakerEntity
import app.model.BreakerDataModel
import app.model.BreakerRelationEntity
import app.model.MeshNetworkDataModel
import app.model.MeshNodeEntity
import app.model.PanelEntity
import app.model.RecordEntity
import app.picker.PickerItem
import app.selection.SelectionEvent
import app.selection.SelectionState
import app.selection.SelectionViewModel
import app.ui.binding.FragmentPhoneBinding
import app.utils.isAppInForeground
import com.google.firebase.messaging.RemoteMessage
import com.elmetec.android.xealnfc.core.notifications.XealFCMService
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback shared by several call sites; [kind] selects the behaviour,
 * [target] and [arg] are the captured values.
 */
class DispatchingFunction1(
    val kind: Int,
    val target: Any,
    val arg: Any,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Enabled only when value is false and the captured completion flag is true.
            0 -> {
                (target as FragmentPhoneBinding).submitButton.isEnabled = !((value as Boolean) || !(arg as Ref.BooleanRef).element)
                return Unit
            }
            1 -> {
                (value as Int).javaClass
                val service = target as XealFCMService
                // Notifications are shown only while the app is in the background.
                if (!isAppInForeground(service.applicationContext)) {
                    service.showNotification(service.applicationContext, arg as RemoteMessage)
                }
                return Unit
            }
            2 -> {
                // The selected item is paired with the key of the current selection state.
                val question = SelectionEvent.ItemSelected(value as PickerItem, ((arg as Z.g0_2<*>).value as SelectionState).key)
                (target as SelectionViewModel).onEvent(question)
                return Unit
            }
            3 -> {
                (target as PowerGridDaoImpl).fetchNestedRelationship(arg as SQLiteConnection, value as ArrayMap<*, *>)
                return Unit
            }
            4 -> {
                val breakerId = target as String
                val dao = arg as PowerGridDaoImpl
                val connection = value as SQLiteConnection
                // Room-style relation loading: a first pass collects the keys, the relations are
                // fetched in bulk, then a second pass builds the results.
                val sql = "SELECT * FROM AdminPowerGridBreakerEntity WHERE breaker_id = ?"
                val stmt = connection.prepare(sql)
                try {
                    stmt.bindText(1, breakerId)
                    val idIndex = getColumnIndexOrThrow(stmt, "breaker_id")
                    val panelIndex = getColumnIndexOrThrow(stmt, "panel_id")
                    val nameIndex = getColumnIndexOrThrow(stmt, "breaker_name")
                    val ampIndex = getColumnIndexOrThrow(stmt, "total_amperage")

                    val map = ArrayMap<String, MutableList<BreakerRelationEntity>>()
                    val panelMap = ArrayMap<String, PanelEntity?>()

                    // Each distinct breaker id gets an empty list and each panel id a null slot,
                    // filled by the fetches below.
                    while (stmt.step()) {
                        val key = stmt.getText(idIndex)
                        if (!map.containsKey(key)) {
                            map.put(key, ArrayList<BreakerRelationEntity>())
                        }
                        val key2 = stmt.getText(panelIndex)
                        panelMap.put(key2, null)
                    }

                    // Rewinds the statement so the same rows can be read again after the relation
                    // fetches.
                    stmt.reset()

                    dao.fetchBreakerRelations(connection, map)
                    dao.fetchPanels(connection, panelMap)

                    // Exactly one result is required; no row for the id throws instead of
                    // returning null.
                    if (!stmt.step()) {
                        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.BreakerDataModel>.")
                    }
                    val entity = AdminPowerGridBreakerEntity(
                        stmt.getText(idIndex),
                        stmt.getText(panelIndex),
                        stmt.getText(nameIndex),
                        stmt.getLong(ampIndex).toInt(),
                    )
                    // getValue cannot fail here because the first pass added every breaker id.
                    val entityList = map.getValue(stmt.getText(idIndex))
                    val panelKey = stmt.getText(panelIndex)
                    // A breaker whose panel row was not found throws rather than returning a model
                    // with no panel.
                    val panelEntity = panelMap.get(panelKey)
                        ?: throw IllegalStateException("Relationship item 'panelEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'panel_id' and entityColumn named 'panel_id'.")
                    return BreakerDataModel(entity, entityList, panelEntity)
                } finally {
                    stmt.close()
                }
            }
            5 -> {
                val locationId = target as String
                val dao = arg as MeshNetworkDaoImpl
                val connection = value as SQLiteConnection
                // Same two-pass pattern as above, but any number of networks may match, and an
                // empty result gives an empty list.
                val sql = "SELECT * FROM AdminMeshNetworkEntity  WHERE location_id = ?"
                val stmt = connection.prepare(sql)
                try {
                    stmt.bindText(1, locationId)
                    val idIndex = getColumnIndexOrThrow(stmt, "network_id")
                    val nameIndex = getColumnIndexOrThrow(stmt, "network_name")
                    val channelIndex = getColumnIndexOrThrow(stmt, "channel")
                    val locationIndex = getColumnIndexOrThrow(stmt, "location_id")

                    val map = ArrayMap<String, MutableList<MeshNodeEntity>>()
                    // Duplicate network ids share one node list.
                    while (stmt.step()) {
                        val key = stmt.getText(idIndex)
                        if (!map.containsKey(key)) {
                            map.put(key, ArrayList<MeshNodeEntity>())
                        }
                    }

                    stmt.reset()

                    dao.fetchMeshNodes(connection, map)

                    val result = ArrayList<MeshNetworkDataModel>()
                    while (stmt.step()) {
                        val entity = AdminMeshNetworkEntity(
                            stmt.getText(idIndex),
                            stmt.getLong(channelIndex).toInt(),
                            stmt.getText(nameIndex),
                            stmt.getText(locationIndex),
                        )
                        // Present for every row because the first pass inserted each id.
                        val list = map.getValue(stmt.getText(idIndex))
                        result.add(MeshNetworkDataModel(entity, list))
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
            // Kinds 6 to 8 hand the captured entity list to the DAO's insert adapter on the given
            // connection.
            6 -> {
                (target as BulkInsertDaoImpl).insertAdapter.i0(value as SQLiteConnection, arg as ArrayList<*>)
                return Unit
            }
            7 -> {
                (target as ListInsertDaoImpl).insertAdapter.i0(value as SQLiteConnection, arg as List<*>)
                return Unit
            }
            8 -> {
                (target as BatchInsertDaoImpl).insertAdapter.i0(value as SQLiteConnection, arg as List<*>)
                return Unit
            }
            else -> {
                (target as EntityWriteDaoImpl).writeAdapter.V(value as SQLiteConnection, arg as RecordEntity)
                return Unit
            }
        }
    }
}
