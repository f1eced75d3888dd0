/*
 * Runs one of seven unrelated jobs chosen by an integer code, casting the input and the stored
 * values u0 and u1 to whatever that job expects, so a mismatched type throws ClassCastException.
 * The jobs range from a GATT descriptor write to SQLite queries that map rows to model objects.
 * Two of the queries read their rows twice: the first pass collects relation keys, a DAO fills the
 * lists under those keys, and the second pass builds the results. Every prepared statement is
 * closed in a finally block, so it is released even when a read or a cast fails.
 */
package app.ble.peripheral

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.dao.AdminDpoConfigurationDaoImpl
import app.data.dao.AdminMeshNetworkDaoImpl
import app.data.dao.AdminMultiLocationDaoImpl
import app.data.dao.SubscriptionDao
import app.data.dao.UserSchedulesDaoImpl
import app.model.AdminMeshNetworkEntity
import app.model.CurrentSubscription
import app.model.MeshDeviceEntity
import app.model.MeshNetworkDataModel
import app.model.NetworkLocationEntity
import app.model.SubscriptionBenefitEntity
import app.model.SubscriptionEntity
import app.model.SubscriptionPlanEntity
import app.model.SubscriptionPriceEntity
import app.model.UserScheduleForChargerEntity
import com.elmetec.android.xealnfc.service.command.DisconnectEVSE
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceStatusOfEVSEConnection
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse

/**
 * Runs one of several small actions, selected by [action], on the given input and the two stored values.
 */
class DispatchingAction(
    private val action: Int,
    private val u0: Any?,
    private val u1: Any?
) :
    ((Any?) -> Any?) {

    /**
     * Every code path either returns a value or throws; Unit is returned for the jobs that only
     * have side effects.
     */
    override fun invoke(input: Any?): Any? {
        when (action) {
            0 -> {
                // The input is the gatt, u0 the descriptor and u1 the bytes to write.
                val gatt = input as BluetoothGatt
                val descriptor = u0 as BluetoothGattDescriptor
                val value = u1 as ByteArray
                // From Android 13 the value is passed directly and a status code comes back; a
                // non-success status is mapped through writeFailureFor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val result = gatt.writeDescriptor(descriptor, value)
                    if (result != BluetoothGatt.GATT_SUCCESS) {
                        throw WriteFailedException(writeFailureFor(result))
                    }
                } else {
                    // On older levels the value must be stored on the descriptor before
                    // writeDescriptor, which reads it from there.
                    @Suppress("DEPRECATION")
                    descriptor.setValue(value)
                    @Suppress("DEPRECATION")
                    if (!gatt.writeDescriptor(descriptor)) {
                        // The old API returns only a Boolean, so a refusal raises
                        // GattRequestRejectedException instead of a WriteFailedException.
                        throw GattRequestRejectedException(null)
                    }
                }
                return Unit
            }

            1 -> {
                // The input is the scenario context, u0 the connection status and u1 the TLV; the
                // result is whatever applyConnectionResult returns.
                val tlv = u1 as TLVWithResponse
                val context = input as DefaultScenarioContext
                return DisconnectEVSE.applyConnectionResult(
                    u0 as ServiceStatusOfEVSEConnection,
                    tlv,
                    context
                )
            }

            2 -> {
                // The input map is filled in place by fetchRelationship using the connection in
                // u1, and nothing is returned.
                @Suppress("UNCHECKED_CAST")
                val map = input as ArrayMap<String, MutableList<Any>>
                (u0 as AdminDpoConfigurationDaoImpl).fetchRelationship(u1 as SQLiteConnection, map)
                return Unit
            }

            3 -> {
                // Loads every mesh network at the location in u0, each paired with its mesh
                // devices.
                val locationId = u0 as String
                val dao = u1 as AdminMeshNetworkDaoImpl
                val connection = input as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM AdminMeshNetworkEntity  WHERE location_id = ?")
                // The try/finally closes the statement on every path, including a failed column
                // lookup.
                try {
                    statement.bindText(1, locationId)
                    val networkIdIndex = getColumnIndexOrThrow(statement, "network_id")
                    val networkNameIndex = getColumnIndexOrThrow(statement, "network_name")
                    val channelIndex = getColumnIndexOrThrow(statement, "channel")
                    val locationIdIndex = getColumnIndexOrThrow(statement, "location_id")
                    // First pass: one empty list per distinct network_id. For rows with ids A, A
                    // and B the map becomes {A: [], B: []}.
                    val meshDevices = ArrayMap<String, MutableList<MeshDeviceEntity>>()
                    while (statement.step()) {
                        val key = statement.getText(networkIdIndex)
                        if (!meshDevices.containsKey(key)) {
                            meshDevices[key] = ArrayList()
                        }
                    }
                    // reset rewinds the statement so the same bound query can be stepped again for
                    // the second pass.
                    statement.reset()
                    // The DAO fills each list in place with the devices for its network_id, so
                    // this call must come between the two passes.
                    dao.fetchMeshDevices(connection, meshDevices)
                    val result = ArrayList<MeshNetworkDataModel>()
                    // Second pass: builds one MeshNetworkDataModel per row, so an empty result set
                    // gives an empty list.
                    while (statement.step()) {
                        val networkId = statement.getText(networkIdIndex)
                        val networkName = statement.getText(networkNameIndex)
                        // The channel column is read as a Long and narrowed to Int.
                        val channel = statement.getLong(channelIndex).toInt()
                        val networkLocationId = statement.getText(locationIdIndex)
                        val network = AdminMeshNetworkEntity(networkId, channel, networkName, networkLocationId)
                        // getValue cannot miss here, because the first pass put every network_id
                        // of these same rows into the map.
                        val devices = meshDevices.getValue(statement.getText(networkIdIndex))
                        result.add(MeshNetworkDataModel(network, devices))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }

            4 -> {
                // Inserts the NetworkLocationEntity list in u1 through the insert adapter of the
                // DAO in u0 and returns Unit.
                val connection = input as SQLiteConnection
                @Suppress("UNCHECKED_CAST")
                (u0 as AdminMultiLocationDaoImpl).insertAdapter.insert(connection, u1 as List<NetworkLocationEntity>)
                return Unit
            }

            5 -> {
                // Loads the subscription plan named in u0 together with its benefits and prices,
                // or null when no row matches.
                val planName = u0 as String
                val dao = u1 as SubscriptionDao
                val connection = input as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM subscriptionplanentity WHERE planName = ?")
                try {
                    statement.bindText(1, planName)
                    val uidIndex = getColumnIndexOrThrow(statement, "uid")
                    val planNameIndex = getColumnIndexOrThrow(statement, "planName")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val timeSavedIndex = getColumnIndexOrThrow(statement, "timeSaved")
                    val periodEndIndex = getColumnIndexOrThrow(statement, "currentPeriodEndInMilliSec")
                    // Benefits and prices are both keyed by the plan's uid, kept as a primitive
                    // long in LongSparseArray.
                    val benefits = LongSparseArray<MutableList<SubscriptionBenefitEntity>>()
                    val prices = LongSparseArray<MutableList<SubscriptionPriceEntity>>()
                    // First pass: registers an empty benefit list and an empty price list for each
                    // distinct uid.
                    while (statement.step()) {
                        val benefitKey = statement.getLong(uidIndex)
                        if (!benefits.containsKey(benefitKey)) {
                            benefits.put(benefitKey, ArrayList())
                        }
                        val priceKey = statement.getLong(uidIndex)
                        if (!prices.containsKey(priceKey)) {
                            prices.put(priceKey, ArrayList())
                        }
                    }
                    // Rewind and fill both maps before the second pass reads them; each fetch call
                    // fills the lists in place.
                    statement.reset()
                    dao.fetchSubscriptionBenefits(connection, benefits)
                    dao.fetchSubscriptionPrices(connection, prices)
                    // Only the first matching row is used; any further rows with the same planName
                    // are ignored.
                    var result: SubscriptionEntity? = null
                    if (statement.step()) {
                        val uid = statement.getLong(uidIndex)
                        val name = statement.getText(planNameIndex)
                        // The embedded subscription exists only if one of its columns is set
                        var currentSubscription: CurrentSubscription? = null
                        // If status, timeSaved and currentPeriodEndInMilliSec are all null, the
                        // plan gets no CurrentSubscription; if any one is set, all three are read.
                        if (!statement.isNull(statusIndex) || !statement.isNull(timeSavedIndex) ||
                            !statement.isNull(periodEndIndex)
                        ) {
                            val status = statement.getText(statusIndex)
                            val timeSaved = statement.getLong(timeSavedIndex)
                            val periodEnd = statement.getLong(periodEndIndex)
                            currentSubscription = CurrentSubscription(status, timeSaved, periodEnd)
                        }
                        val plan = SubscriptionPlanEntity(uid, name, currentSubscription)
                        // checkNotNull always passes, because the first pass created lists for
                        // every uid the statement returns.
                        val planBenefits = checkNotNull(benefits.get(statement.getLong(uidIndex)))
                        val planPrices = checkNotNull(prices.get(statement.getLong(uidIndex)))
                        result = SubscriptionEntity(plan, planBenefits, planPrices)
                    }
                    // Null means no plan row matched the name.
                    return result
                } finally {
                    statement.close()
                }
            }

            else -> {
                // Fallback for any code other than 0 to 5: loads the schedule row for the user in
                // u0 with the highest charger_id, or null.
                val userId = u0 as String
                val dao = u1 as UserSchedulesDaoImpl
                val connection = input as SQLiteConnection
                // LIMIT 1 together with the descending order keeps only the top charger_id row for
                // this user.
                val statement = connection.prepare(
                    "SELECT * FROM UserScheduleForCharger WHERE user_id = ? order by charger_id DESC LIMIT 1"
                )
                try {
                    statement.bindText(1, userId)
                    val pkIndex = getColumnIndexOrThrow(statement, "pk")
                    val userIdIndex = getColumnIndexOrThrow(statement, "user_id")
                    val chargerIdIndex = getColumnIndexOrThrow(statement, "charger_id")
                    val issuedAtIndex = getColumnIndexOrThrow(statement, "issued_at")
                    val locationNameIndex = getColumnIndexOrThrow(statement, "location_name")
                    val chargerNameIndex = getColumnIndexOrThrow(statement, "charger_name")
                    val scheduleIndex = getColumnIndexOrThrow(statement, "schedule")
                    val accessTypeIndex = getColumnIndexOrThrow(statement, "access_type")
                    val renvoTraIndex = getColumnIndexOrThrow(statement, "renvoTra")
                    val isFreeChargeIndex = getColumnIndexOrThrow(statement, "isFreeCharge")
                    val renvoTraEnabledFromIndex = getColumnIndexOrThrow(statement, "renvoTraEnabledFrom")
                    val renvoTraEnabledToIndex = getColumnIndexOrThrow(statement, "renvoTraEnabledTo")
                    val maxRenvoTraIndex = getColumnIndexOrThrow(statement, "maxRenvoTra")
                    val renvoTraGracePeriodIndex = getColumnIndexOrThrow(statement, "renvoTraGracePeriod")
                    val renvoTraDisabledIndex = getColumnIndexOrThrow(statement, "renvoTraDisabled")
                    val timezoneIndex = getColumnIndexOrThrow(statement, "timezone")
                    val sessionFeeIndex = getColumnIndexOrThrow(statement, "sessionFee")
                    val sessionFeeGracePeriodIndex = getColumnIndexOrThrow(statement, "sessionFeeGracePeriod")
                    // Column indexes are looked up by name, so a missing column throws before any
                    // row is read.
                    var result: UserScheduleForChargerEntity? = null
                    // With no matching row the statement does not step and the result stays null.
                    if (statement.step()) {
                        // pk is stored as a Long and narrowed to Int for the entity.
                        val pk = statement.getLong(pkIndex).toInt()
                        val scheduleUserId = statement.getText(userIdIndex)
                        val chargerId = statement.getText(chargerIdIndex)
                        val issuedAt = statement.getLong(issuedAtIndex)
                        val locationName =
                            if (statement.isNull(locationNameIndex)) null else statement.getText(locationNameIndex)
                        val chargerName =
                            if (statement.isNull(chargerNameIndex)) null else statement.getText(chargerNameIndex)
                        // Each nullable column is tested with isNull before it is read, so an SQL
                        // NULL becomes a Kotlin null instead of a default value.
                        val schedule = if (statement.isNull(scheduleIndex)) null else statement.getBlob(scheduleIndex)
                        val accessTypeText = statement.getText(accessTypeIndex)
                        // access_type is stored as text and converted to the DAO's access type by
                        // chargerAccessTypeFromString.
                        val accessType = dao.chargerAccessTypeFromString(accessTypeText)
                        val renvoTra = statement.getDouble(renvoTraIndex)
                        // Booleans are stored as integers: 0 maps to false and any other value to
                        // true.
                        val isFreeCharge = statement.getLong(isFreeChargeIndex).toInt() != 0
                        val renvoTraEnabledFrom =
                            if (statement.isNull(renvoTraEnabledFromIndex)) null
                            else statement.getLong(renvoTraEnabledFromIndex).toInt()
                        val renvoTraEnabledTo =
                            if (statement.isNull(renvoTraEnabledToIndex)) null
                            else statement.getLong(renvoTraEnabledToIndex).toInt()
                        val maxRenvoTra =
                            if (statement.isNull(maxRenvoTraIndex)) null else statement.getDouble(maxRenvoTraIndex)
                        val renvoTraGracePeriod =
                            if (statement.isNull(renvoTraGracePeriodIndex)) null
                            else statement.getDouble(renvoTraGracePeriodIndex)
                        val renvoTraDisabledValue =
                            if (statement.isNull(renvoTraDisabledIndex)) null
                            else statement.getLong(renvoTraDisabledIndex).toInt()
                        // renvoTraDisabled stays null for an SQL NULL; otherwise 0 gives false and
                        // any nonzero value gives true.
                        val renvoTraDisabled = renvoTraDisabledValue?.let { it != 0 }
                        val timezone = if (statement.isNull(timezoneIndex)) null else statement.getText(timezoneIndex)
                        val sessionFee = statement.getDouble(sessionFeeIndex)
                        val sessionFeeGracePeriod = statement.getDouble(sessionFeeGracePeriodIndex)
                        result = UserScheduleForChargerEntity(
                            pk, scheduleUserId, chargerId, issuedAt, locationName, chargerName, schedule,
                            accessType, renvoTra, isFreeCharge, renvoTraEnabledFrom, renvoTraEnabledTo, maxRenvoTra,
                            renvoTraGracePeriod, renvoTraDisabled, timezone, sessionFee, sessionFeeGracePeriod
                        )
                    }
                    // Returns the single mapped schedule, or null when the user has none.
                    return result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
