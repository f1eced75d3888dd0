/*
 * Routes one call to one of ten bodies chosen by the integer selector, casting the two captured
 * objects and the call argument to the types that body expects. Some bodies do UI work: they start
 * coroutines on a fragment or view lifecycle, or change the state of form controls. Others pass
 * scenario-step results to command companion helpers, or tie a lifecycle observer to a
 * composition's dispose. The rest do database work on an SQLite connection: adapter inserts,
 * relation-map filling, and a two-pass query that returns breakers with their chargers and panel.
 * A selector paired with the wrong objects fails at its first failing cast.
 */
package app.settings

import androidx.collection.ArrayMap
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.compose.PollingObserver
import app.data.dao.AdminChargerPubKeyDaoImpl
import app.data.dao.AdminDpoConfigurationDaoImpl
import app.data.dao.AdminMeshNetworkDaoImpl
import app.data.dao.UserSchedulesDaoImpl
import app.ui.binding.LoginFormBinding2
import app.model.AdminChargerPubKeyEntity
import app.model.BreakerDataModel
import app.model.BreakerEntity
import app.model.ChargerDataModelWithSchedule
import app.model.MeshNetworkEntityConfig
import app.model.PanelEntity
import app.model.UserEntity
import app.model.UserScheduleEntity
import com.elmetec.android.xealnfc.service.command.ConnectEVSE
import com.elmetec.android.xealnfc.service.command.GetChargerId
import com.elmetec.android.xealnfc.service.command.GetLedgerMissedHistoryRecords
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceStatusOfEVSEConnection
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment
import com.elmetec.android.xealnfc.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

// Shared implementation of several lambdas; [selector] picks which body runs.
class DispatchLambda(
    val selector: Int,
    val target: Any,
    val extra: Any,
) : Function1<Any?, Any?> {
    /**
     * Bodies that only cause side effects return Unit. The others return what the delegated call
     * returns, or the list built by selector 7. Any selector outside 0..8 runs the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        val selector = this.selector
        val target = this.target
        val extra = this.extra
        val value = p1
        when (selector) {
            0 -> {
                val target = target as SettingsFragment
                val extra = extra as SettingsFragment.SettingsAdapter
                val value = value as UserEntity
                // The coroutine runs after invoke has already returned Unit, so the caller cannot
                // tell when applySettingsUser finishes; the fragment's lifecycle scope cancels it
                // when the lifecycle is destroyed.
                target.lifecycleScope.launch {
                    target.applySettingsUser(extra, value)
                }
                return Unit
            }
            1 -> {
                val target = target as ServiceStatusOfEVSEConnection
                val extra = extra as TLVWithResponse
                val value = value as DefaultScenarioContext
                // The captured status and command, together with the scenario context passed at
                // call time, go to a companion helper whose result is returned as is.
                return ConnectEVSE.applyConnectionResult(target, extra, value)
            }
            2 -> {
                val target = target as DefaultScenarioContext
                val extra = extra as GetChargerId
                val value = value as String
                return GetChargerId.sendChargerAnalytics(target, extra, value)
            }
            3 -> {
                val target = target as DefaultScenarioContext
                val extra = extra as GetLedgerMissedHistoryRecords
                val value = value as String
                return GetLedgerMissedHistoryRecords.recordMissedHistory(target, extra, value)
            }
            4 -> {
                val target = target as LoginFormBinding2
                val extra = extra as SelneViaSessionPopupFragment
                // Locks the edit and add buttons, enables the input layout and secondary button,
                // and then shows a fixed string resource before the subscription starts.
                target.editButton.isClickable = false
                target.addButton.isClickable = false
                target.inputLayout.isEnabled = true
                target.secondaryButton.isEnabled = true
                target.messageView.setText(2132017521)
                val viewLifecycleOwner = extra.viewLifecycleOwner
                // Uses the view lifecycle rather than the fragment's own, so the subscription is
                // cancelled when the fragment's view is destroyed; reading viewLifecycleOwner
                // needs that view to exist.
                viewLifecycleOwner.lifecycleScope.launch { extra.subscribeDislikeFeedback(target) }
                return Unit
            }
            5 -> {
                val target = target as com.stripe.android.paymentsheet.paymentdatacollection.polling.i_2
                val extra = extra as LifecycleOwner
                val value = value as DisposableEffectScope
                // The observer is added on entry and removed in onDispose, so it stays attached
                // only while the effect is in composition; the DisposableEffectResult is what this
                // body returns.
                val observer = PollingObserver(target)
                extra.lifecycle.addObserver(observer)
                return value.onDispose { extra.lifecycle.removeObserver(observer) }
            }
            6 -> {
                val target = target as AdminChargerPubKeyDaoImpl
                val extra = extra as AdminChargerPubKeyEntity
                val value = value as SQLiteConnection
                // The entity is captured and the connection is the call argument, so one lambda
                // can insert the same entity on whichever connection the caller supplies.
                target.adminChargerPubKeyEntityAdapter.insert(value, extra)
                return Unit
            }
            7 -> {
                val target = target as String
                val extra = extra as AdminDpoConfigurationDaoImpl
                val value = value as SQLiteConnection
                // Binds one parameter, the location id captured as target, and selects every
                // breaker on any panel at that location, sorted by breaker name.
                val _stmt: SQLiteStatement = value.prepare(
                    "\n" +
                            "        SELECT * FROM AdminPowerGridBreakerEntity WHERE panel_id IN (\n" +
                            "        SELECT panel_id FROM AdminPowerGridPanelEntity\n" +
                            "        WHERE location_id = ?)\n" +
                            "        ORDER BY breaker_name ASC\n" +
                            "        "
                )
                val result: MutableList<BreakerDataModel> = ArrayList()
                try {
                    var _argIndex: Int = 1
                    // SQLite parameter indexes are 1-based, so the single placeholder is index 1.
                    _stmt.bindText(_argIndex, target)
                    // Each lookup throws if the result has no such column, so a schema mismatch
                    // fails before any row is read.
                    val _cursorIndexOfBreakerId: Int = getColumnIndexOrThrow(_stmt, "breaker_id")
                    val _cursorIndexOfPanelId: Int = getColumnIndexOrThrow(_stmt, "panel_id")
                    val _cursorIndexOfBreakerName: Int = getColumnIndexOrThrow(_stmt, "breaker_name")
                    val _cursorIndexOfTotalAmperage: Int = getColumnIndexOrThrow(_stmt, "total_amperage")
                    val _collectionChargerEntityWithSchedule =
                        ArrayMap<String, MutableList<ChargerDataModelWithSchedule>>()
                    val _collectionPanelEntity = ArrayMap<String, PanelEntity?>()
                    // The first pass reads only keys. Each breaker id gets an empty charger list,
                    // and a repeated id keeps its existing list. Each panel id gets a null
                    // placeholder that the panel adapter is expected to fill.
                    while (_stmt.step()) {
                        val _tmpKey: String = _stmt.getText(_cursorIndexOfBreakerId)
                        if (!_collectionChargerEntityWithSchedule.containsKey(_tmpKey)) {
                            _collectionChargerEntityWithSchedule.put(
                                _tmpKey,
                                ArrayList<ChargerDataModelWithSchedule>()
                            )
                        }
                        val _tmpKey_1: String = _stmt.getText(_cursorIndexOfPanelId)
                        _collectionPanelEntity.put(_tmpKey_1, null)
                    }
                    // Rewinds the statement so the same rows can be stepped a second time after
                    // the related data is loaded.
                    _stmt.reset()
                    // Both adapters get the open connection and the key maps; they must run
                    // between the two passes because the second pass reads the charger lists and
                    // panels from these maps.
                    extra.chargerEntityWithScheduleAdapter(value, _collectionChargerEntityWithSchedule)
                    extra.panelEntityAdapter(value, _collectionPanelEntity)
                    while (_stmt.step()) {
                        val _item_1: BreakerEntity
                        val _tmpBreakerId: String
                        _tmpBreakerId = _stmt.getText(_cursorIndexOfBreakerId)
                        val _tmpPanelId: String
                        _tmpPanelId = _stmt.getText(_cursorIndexOfPanelId)
                        val _tmpBreakerName: String
                        _tmpBreakerName = _stmt.getText(_cursorIndexOfBreakerName)
                        val _tmpTotalAmperage: Int
                        // The column is read as a long and truncated to Int.
                        _tmpTotalAmperage = _stmt.getLong(_cursorIndexOfTotalAmperage).toInt()
                        _item_1 = BreakerEntity(_tmpBreakerId, _tmpPanelId, _tmpBreakerName, _tmpTotalAmperage)
                        val _tmpChargerListCollection: MutableList<ChargerDataModelWithSchedule>
                        val _tmpKey_2: String
                        _tmpKey_2 = _stmt.getText(_cursorIndexOfBreakerId)
                        // getValue cannot miss here, because the first pass added every breaker id
                        // that the same rows return.
                        _tmpChargerListCollection = _collectionChargerEntityWithSchedule.getValue(_tmpKey_2)
                        val _tmpPanelEntity: PanelEntity?
                        val _tmpKey_3: String
                        _tmpKey_3 = _stmt.getText(_cursorIndexOfPanelId)
                        _tmpPanelEntity = _collectionPanelEntity.get(_tmpKey_3)
                        // A panel id that is still null after loading means no panel was found for
                        // it; the whole call then throws rather than returning a breaker without
                        // its panel.
                        if (_tmpPanelEntity == null) {
                            error("Relationship item 'panelEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'panel_id' and entityColumn named 'panel_id'.")
                        }
                        val _item: BreakerDataModel
                        _item = BreakerDataModel(_item_1, _tmpChargerListCollection, _tmpPanelEntity)
                        result.add(_item)
                    }
                } finally {
                    // Runs even when a column lookup or the panel check throws, so the statement
                    // is always released.
                    _stmt.close()
                }
                return result
            }
            8 -> {
                val target = target as AdminMeshNetworkDaoImpl
                val extra = extra as SQLiteConnection
                val value = value as ArrayMap<String, MeshNetworkEntityConfig?>
                // The map passed in is both the keys to load and the output, filled in place
                // through the captured connection.
                target.meshNetworkEntityConfigAdapter(extra, value)
                return Unit
            }
            else -> {
                val target = target as UserSchedulesDaoImpl
                val extra = extra as List<UserScheduleEntity>
                val value = value as SQLiteConnection
                // The whole captured list goes to the adapter in one call, on the connection
                // supplied at call time.
                target.userScheduleEntityAdapter.insert(value, extra)
                return Unit
            }
        }
    }
}
