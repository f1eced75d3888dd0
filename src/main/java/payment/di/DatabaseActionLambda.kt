/*
 * Packs twelve unrelated bodies into one Function1 so one class can serve many call sites. The
 * constructor fixes caseIndex, target and arg, and each invoke picks a branch by caseIndex, then
 * casts the captured values and p1 to that branch's types. Branches 1, 3, 4 and 5 forward to a
 * command's analytics helper, and 7, 9 and the fallback hand an entity to a DAO's entityAdapter.
 * Branches 8 and 11 load relations, and 10 runs the SQL held in target into a list. A cast that
 * does not match the captured value throws ClassCastException before that branch does any work.
 */
package payment.di

import app.data.dao.AdminMeshNetworkDaoImpl
import app.data.dao.AdminPowerGridChargerDaoImpl
import app.data.dao.SubscriptionDao
import app.data.dao.UserTokenExpiredAlarmDaoImpl
import app.model.AdminPowerGridChargerEntity
import app.model.FirmwareArtifacts
import app.model.MeshDeviceEntity
import app.model.UserTokenExpiredAlarmEntity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.command.GetEVSEInfo
import com.elmetec.android.xealnfc.service.command.GetLogRecordsEncryptedForServer
import com.elmetec.android.xealnfc.service.command.ResetModule
import com.elmetec.android.xealnfc.service.command.SetInitialSetupPassword
import com.elmetec.android.xealnfc.service.command.StartCharging
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import java.util.ArrayList

/**
 * Function1 shared by several call sites; [caseIndex] selects the body,
 * [target] and [arg] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class DatabaseActionLambda(
    val caseIndex: Int,
    val target: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * caseIndex never changes, so one instance always takes the same branch. Any value outside 0
     * through 11, negatives included, falls to the last branch. Branch 10 returns its list and 1
     * through 5 return whatever their helper returns; the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // case 0 was the Stripe SDK's own CustomerRetrievePaymentMethods analytics lambda (library copy), left out
        // p1 is cast to a nullable String, so null passes through to the helper; branches 3 to 5
        // use the same shape of context in target, command in arg and string in p1.
        1 -> GetEVSEInfo.sendEvseInfoAnalytics(
            target as DefaultScenarioContext,
            arg as GetEVSEInfo,
            p1 as String?,
        )
        // Unlike the analytics branches, p1 here carries the DefaultScenarioContext, and target is
        // a C_2 instance.
        2 -> GetLogRecordsEncryptedForServer.updateLogState(
            target as kotlin.jvm.internal.C_2,
            arg as List<TLVWithResponse>,
            p1 as DefaultScenarioContext,
        )
        3 -> ResetModule.sendResetAnalytics(
            target as DefaultScenarioContext,
            arg as ResetModule,
            p1 as String?,
        )
        4 -> SetInitialSetupPassword.sendPasswordAnalytics(
            target as DefaultScenarioContext,
            arg as SetInitialSetupPassword,
            p1 as String?,
        )
        5 -> StartCharging.sendStartAnalytics(
            target as DefaultScenarioContext,
            arg as StartCharging,
            p1 as String?,
        )
        // Converts the low 32 bits of the packed size to a Dp value and stores it in the state.
        6 -> {
            val coordinates = p1 as LayoutCoordinates
            // The height is the low 32-bit half of the packed size.
            val height = coordinates.size.height
            val resolved = with(target as Density) { height.toDp() }
            (arg as MutableState<Dp>).value = resolved
            Unit
        }
        7 -> {
            val entity = arg as AdminPowerGridChargerEntity
            // p1 carries the connection and arg the entity; branch 9 and the fallback split them
            // the same way.
            val connection = p1 as SQLiteConnection
            (target as AdminPowerGridChargerDaoImpl).entityAdapter.insert(connection, entity)
            Unit
        }
        8 -> {
            // Here the roles flip: p1 is the relation map and arg the connection, as in branch 11.
            val relationMap = p1 as w.a_2
            (target as AdminPowerGridChargerDaoImpl).loadRelations(
                arg as SQLiteConnection,
                relationMap,
            )
            Unit
        }
        9 -> {
            val device = arg as MeshDeviceEntity
            (target as AdminMeshNetworkDaoImpl).entityAdapter.insert(p1 as SQLiteConnection, device)
            Unit
        }
        // target is the SQL text, arg the ids bound to its placeholders in order.
        10 -> {
            val ids = arg as ArrayList<String>
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare(target as String)
            try {
                // Indices start at 1 and advance once per id, so ids [a, b, c] go to positions 1,
                // 2 and 3; an empty list passes none.
                var _argIndex = 1
                for (v in ids) {
                    _stmt.bindText(_argIndex, v)
                    _argIndex++
                }
                // Column positions are looked up by name once, before the loop, so each row is
                // read by index whatever the SELECT's column order.
                val _columnIndexOfArtifactId = getColumnIndexOrThrow(_stmt, "artifactId")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfVersionId = getColumnIndexOrThrow(_stmt, "versionId")
                val _columnIndexOfOtaProtocol = getColumnIndexOrThrow(_stmt, "otaProtocol")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmt, "fileName")
                val _result = ArrayList<FirmwareArtifacts>()
                // Each row yields one FirmwareArtifacts; when no row matches, the empty list is
                // returned, not null.
                while (_stmt.step()) {
                    val _item: FirmwareArtifacts
                    val _tmpArtifactId: String
                    _tmpArtifactId = _stmt.getText(_columnIndexOfArtifactId)
                    val _tmpVersion: String
                    _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    val _tmpVersionId: String
                    _tmpVersionId = _stmt.getText(_columnIndexOfVersionId)
                    val _tmpOtaProtocol: Int
                    // The stored integer is read as a Long and narrowed with toInt, which keeps
                    // only its low 32 bits.
                    _tmpOtaProtocol = _stmt.getLong(_columnIndexOfOtaProtocol).toInt()
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    // The constructor order differs from the column order: otaProtocol comes
                    // first, then artifactId, version, versionId and fileName.
                    _item = FirmwareArtifacts(
                        _tmpOtaProtocol,
                        _tmpArtifactId,
                        _tmpVersion,
                        _tmpVersionId,
                        _tmpFileName,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                // This runs whether the loop finishes or a read throws, so the statement is closed
                // before the list or the exception leaves.
                _stmt.close()
            }
        }
        11 -> {
            // p1 must be a w.u_2, a different map type from branch 8's w.a_2.
            val relationMap = p1 as w.u_2
            (target as SubscriptionDao).loadFirstRelation(
                arg as SQLiteConnection,
                relationMap,
            )
            Unit
        }
        else -> {
            // Reached for caseIndex 12 and for every value no earlier branch matches.
            val alarm = arg as UserTokenExpiredAlarmEntity
            (target as UserTokenExpiredAlarmDaoImpl).entityAdapter.insert(
                p1 as SQLiteConnection,
                alarm,
            )
            Unit
        }
    }
}
