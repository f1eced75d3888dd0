/*
 * Bundles eight bodies into one Function1 chosen by caseIndex, with target and arg fixed at
 * construction and p1 supplied on each call. Branches 2 through 4 pass a response and the
 * DefaultScenarioContext from p1 to command helpers. Branch 5 fills a lazy-list scope from a
 * string list, and 6 hands an entity to a DAO adapter. Branch 7 reads at most one missing-ledgers
 * row and returns the entity or null. Branch 1 returns the option found by the stored index, while
 * 0, 5, 6 and the fallback return Unit.
 */
package payment.di

import app.data.dao.EnergyUsageMissingDataDaoImpl
import app.data.dao.MissingLedgersDao
import app.data.dao.SubscriptionDao
import app.model.ChargerAccessType
import app.model.EnergyUsageIntervalMissingDataEntity
import app.model.MissingLedgersEntity
import androidx.compose.runtime.MutableState
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.ui.dropdown.DropdownOptions
import app.ui.list.OptionListKt
import admin.ScenarioSetupMapper
import com.elmetec.android.xealnfc.service.command.GetEVSEInfo
import com.elmetec.android.xealnfc.service.command.GetLogRecordsPlain
import com.elmetec.android.xealnfc.service.command.StartCharging
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse

/**
 * Function1 shared by several call sites; [caseIndex] selects the body,
 * [target] and [arg] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class DatabaseQueryLambda(
    val caseIndex: Int,
    val target: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * Any caseIndex outside 0 through 7 runs the fallback relation load, so a wrong index shows up
     * only through its casts.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // case 0 was the Stripe SDK's own TokenCreate analytics lambda (library copy), left out
        // Looks up the option at the index currently held in the state.
        1 -> {
            val indexHolder = arg as MutableState<Number>
            // Number.toInt truncates, so a held value of 2.9 selects index 2. The value is read
            // when invoke runs, not when the lambda is built.
            val index = indexHolder.value.toInt()
            (target as DropdownOptions).options.itemAt(index)
        }
        // target is the ServiceInfo and arg the response, while p1 provides the context; branch 4
        // takes a byte array as arg instead.
        2 -> GetEVSEInfo.processResponse(
            target as ServiceInfo,
            arg as TLVWithResponse,
            p1 as DefaultScenarioContext,
        )
        3 -> GetLogRecordsPlain.updateLogState(
            target as kotlin.jvm.internal.C_2,
            arg as List<TLVWithResponse>,
            p1 as DefaultScenarioContext,
        )
        4 -> StartCharging.processResponse(
            target as TLVWithResponse,
            arg as ByteArray,
            p1 as DefaultScenarioContext,
        )
        // Adds one lazy list item per option, keyed by the mapper; arg is the item callback.
        5 -> {
            val scope = p1 as H.G_2
            // A new mapper is built on every invoke and handed, with the option list, to ItemKey.
            val mapper = ScenarioSetupMapper(16)
            val options = target as List<String>
            // The count passed to the scope is the list's size at this call.
            val listSize = options.size
            val itemKey = OptionListKt.ItemKey(mapper, options)
            val itemContentType = OptionListKt.ItemContentType(OptionListKt.NullContentType, options)
            // Function types are erased at runtime, so this cast checks only that arg is a
            // Function1, not that it takes a String.
            val itemContent = OptionListKt.ItemContent(options, arg as (String) -> Unit)
            scope.b(listSize, itemKey, itemContentType, h0.b_2(-632812321, itemContent, true))
            Unit
        }
        6 -> {
            val entity = arg as EnergyUsageIntervalMissingDataEntity
            (target as EnergyUsageMissingDataDaoImpl).entityAdapter.insert(p1 as SQLiteConnection, entity)
            Unit
        }
        // Reads the missing-ledgers row for the charger id in target, or null when there is none.
        7 -> {
            val chargerId = target as String
            val missingLedgersDao = arg as MissingLedgersDao
            val _connection = p1 as SQLiteConnection
            // The charger id is the only placeholder and is bound at index 1.
            val _stmt = _connection.prepare("SELECT * FROM MissingLedgersFromServer WHERE charger_id = ?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, chargerId)
                val _columnIndexOfPk = getColumnIndexOrThrow(_stmt, "pk")
                val _columnIndexOfChargerId = getColumnIndexOrThrow(_stmt, "charger_id")
                val _columnIndexOfMissingSessions = getColumnIndexOrThrow(_stmt, "missing_sessions")
                val _columnIndexOfAccessType = getColumnIndexOrThrow(_stmt, "access_type")
                // Only the first matching row is read; any further rows with the same charger_id
                // are ignored, and no row gives null.
                if (_stmt.step()) {
                    val _tmpPk: Int
                    _tmpPk = _stmt.getLong(_columnIndexOfPk).toInt()
                    val _tmpChargerId: String
                    _tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
                    val _tmpMissingSessions: ByteArray?
                    if (_stmt.isNull(_columnIndexOfMissingSessions)) {
                        _tmpMissingSessions = null
                    } else {
                        // missing_sessions is the one nullable column; a SQL NULL stays null
                        // rather than becoming an empty array.
                        _tmpMissingSessions = _stmt.getBlob(_columnIndexOfMissingSessions)
                    }
                    val _tmpAccessType: ChargerAccessType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfAccessType)
                    // The stored text goes through stringToAccessType on the DAO passed in arg, so
                    // that DAO holds the conversion rule.
                    _tmpAccessType = missingLedgersDao.stringToAccessType(_tmp)
                    MissingLedgersEntity(
                        _tmpPk,
                        _tmpChargerId,
                        _tmpMissingSessions,
                        _tmpAccessType,
                    )
                } else {
                    null
                }
            } finally {
                // The statement is closed on every path, including when no row is found or a read
                // throws.
                _stmt.close()
            }
        }
        else -> {
            val relationMap = p1 as w.u_2
            (target as SubscriptionDao).loadSecondRelation(
                arg as SQLiteConnection,
                relationMap,
            )
            Unit
        }
    }
}
