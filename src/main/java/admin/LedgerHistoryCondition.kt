/*
 * Maps a fixed kind to one behaviour per call, accepting any argument and casting it to the type
 * that branch needs. Branches check scenario state on a DefaultScenarioContext, pass string tags
 * with a T0.C_2, convert country and form data, and read fee rows through an M3.a_2 connection.
 * The charging form branch is the main data path: it turns keyed BrandResult pairs into a
 * ChargingFormData object.
 */
package admin

import app.country.CountryItem
import app.model.FeeInformationEntity
import app.model.formfield.BrandResult
import app.payment.ChargingFormData
import app.ui.dropdown.BrandKey
import com.elmetec.android.xealnfc.service.command.SetDpoConfig
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.NorviRiaScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

class LedgerHistoryCondition(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as DefaultScenarioContext
            ChargerTestingScenario.isStopNotRequiredForAuth(ctx)
        }
        1 -> {
            val ctx = p1 as DefaultScenarioContext
            FOTAUploadFirmwareScenario.isOta4Step6(ctx)
        }
        2 -> {
            val ctx = p1 as DefaultScenarioContext
            NorviRiaScenario.isEvseInfoSupported(ctx)
        }
        3 -> {
            val ctx = p1 as DefaultScenarioContext
            TryStartChargeScenario.supportsBle(ctx)
        }
        4 -> {
            T0.z_2.a(p1 as T0.C_2)
            Unit
        }
        5 -> Unit
        6 -> {
            val options = p1 as Rf.e_2
            options.c = true
            Unit
        }
        7 -> {
            val item = p1 as CountryItem
            item.code
        }
        8 -> {
            val rawValue = p1 as String?
            BrandResult(rawValue, true)
        }
        9 -> {
            val ctx = p1 as DefaultScenarioContext
            SetDpoConfig.noOpSuccess(ctx)
        }
        10 -> {
            val entries = p1 as List<Pair<*, BrandResult>>
            // If a key appears twice, associateBy keeps the later pair: FORM_KEY_1 paired with "A"
            // and then "B" gives planInfo "B". Values are taken whether or not each result is
            // complete.
            val map = entries.associateBy({ it.first }, { it.second.value })
            // A key absent from the list gives null for its field.
            val key1 = map[BrandKey.FORM_KEY_1]
            val key2 = map[BrandKey.FORM_KEY_2]
            val key3 = map[BrandKey.FORM_KEY_3]
            val key4 = map[BrandKey.FORM_KEY_4]
            val key5 = map[BrandKey.FORM_KEY_5]
            val key6 = map[BrandKey.FORM_KEY_6]
            ChargingFormData(
                offerId = key3,
                carUserName = key5,
                planInfo = key1,
                carPlateNumber = key2,
                carModel = key6,
                carManufacturer = key4
            )
        }
        11 -> {
            T0.y_2.g(p1 as T0.C_2, "feedbackTitle")
            Unit
        }
        12 -> {
            val conn = p1 as M3.a_2
            // Rows come back sorted by sessionId ascending, which fixes the order of the returned
            // list.
            val stmt = conn.z1("SELECT `FeeInformationEntity`.`id` AS `id`, " +
                "`FeeInformationEntity`.`sessionId` AS `sessionId`, " +
                "`FeeInformationEntity`.`fineAmount` AS `fineAmount` " +
                "FROM FeeInformationEntity order by sessionId ASC")
            try {
                var result = mutableListOf<FeeInformationEntity>()
                while (stmt.t1()) {
                    val id = stmt.getLong(0).toInt()
                    val sessionId = stmt.H0(1)
                    val fineAmount = stmt.getDouble(2)
                    // The constructor takes sessionId first and id second, the reverse of the
                    // column order, so swapping these arguments would mix up the fields.
                    val item = FeeInformationEntity(sessionId, id, fineAmount)
                    result.add(item)
                }
                // An empty table yields an empty list, and the statement is closed in finally
                // either way.
                result
            } finally {
                stmt.close()
            }
        }
        13 -> {
            T0.y_2.g(p1 as T0.C_2, "bleChargeHintNeedHelpViewTutorialArrowImage")
            Unit
        }
        14 -> {
            T0.y_2.g(p1 as T0.C_2, "bleChargeReturnHomeButton")
            Unit
        }
        else -> {
            // Any kind outside 0 to 14 ends here.
            T0.y_2.g(p1 as T0.C_2, "accessCodesDeleteButton")
            Unit
        }
    }
}
