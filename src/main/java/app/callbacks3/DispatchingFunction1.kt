package app.callbacks3

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import app.dao.AppDao_Impl
import app.data.dao.AdminDpoConfigurationDaoImpl
import app.events.EventHelper
import app.model.MeshNetworkDataModel
import app.ui.binding.SummaryBindingBase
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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Enabled only when value is false and the captured completion flag is true.
            0 -> {
                (target as SummaryBindingBase).confirmButton.isEnabled = !((value as Boolean) || !(arg as Ref.BooleanRef).element)
                return Unit
            }
            1 -> {
                (value as Int).javaClass
                val service = target as XealFCMService
                // Notifications are shown only while the app is in the background.
                if (!EventHelper.isEnabled(service.applicationContext)) {
                    service.showNotification(service.applicationContext, arg as RemoteMessage)
                }
                return Unit
            }
            // 2: Stripe's own selection-picker event lambda (library internal), left out.
            // 3: Room's chunked relation-fetch callback of a DAO impl; the built DAO impls
            // (AdminDpoConfigurationDaoImpl, AppDao_Impl) read their relations themselves, left out.
            4 -> {
                val breakerId = target as String
                val dao = arg as AdminDpoConfigurationDaoImpl
                val connection = value as SQLiteConnection
                // The breaker row with its chargers and its panel; no row for the id throws.
                return dao.breakerData(connection, breakerId)
            }
            5 -> {
                val locationId = target as String
                val dao = arg as AppDao_Impl
                val connection = value as SQLiteConnection
                // Any number of networks may match, and an empty result gives an empty list.
                return dao.readNetworks(connection, "SELECT * FROM AdminMeshNetworkEntity  WHERE location_id = ?", locationId)
                    .map { MeshNetworkDataModel(it, dao.readNodes(connection, it.networkId)) }
            }
            // Kinds 6 to 8 hand the captured entity list to the DAO's insert adapter (the target) on the given
            // connection.
            6 -> {
                (target as EntityInsertAdapter<Any>).insert(value as SQLiteConnection, arg as ArrayList<Any>)
                return Unit
            }
            7 -> {
                (target as EntityInsertAdapter<Any>).insert(value as SQLiteConnection, arg as List<Any>)
                return Unit
            }
            8 -> {
                (target as EntityInsertAdapter<Any>).insert(value as SQLiteConnection, arg as List<Any>)
                return Unit
            }
            else -> {
                (target as EntityDeleteOrUpdateAdapter<Any>).handle(value as SQLiteConnection, arg)
                return Unit
            }
        }
    }
}
