package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver
import com.elmetec.android.xealnfc.service.command.ExecuteWifiMeshTest
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import app.model.FirmwareArtifacts
import java.util.Locale
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import results.ResultModel
import xeal.ble.XealAdvertisement
import app.util2.Stats

// Shared function implementation; the case id selects which body runs.
class ScenarioDispatcherA(@JvmField val caseId: Int) : Function1<Any?, Any?> {
	/**
	 * Each case casts p1 to the type its body expects, so a caller must pair a case id with the
	 * matching argument type or the cast throws ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		// Case ids at or above the last numbered case, and any negative id, fall through to the
		// else branch.
		return when (caseId) {
            0 -> ChargerTestingScenario.buildTestCommand(p1 as DefaultScenarioContext)
            1 -> FOTAUploadFirmwareScenario.buildUploadCommand(p1 as DefaultScenarioContext)
            2 -> MasterKeyScenario.buildMasterKeyCommand(p1 as DefaultScenarioContext)
            3 -> TryStartBleQuickChargeScenario.buildStartCommand(p1 as DefaultScenarioContext)
            4 -> TryStartBleQuickChargeScenario.buildStatusCommand(p1 as DefaultScenarioContext)
            5 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "locationDisclosureCloseButton"
                Unit
            }
            6 -> {
                val advertisement = p1 as XealAdvertisement
                // The local name is preferred and the plain name is used only when localName is
                // null, so the result can still be null.
                advertisement.localName ?: advertisement.name
            }
            7 -> {
                val brand = p1 as Ia.e_2
                Pair(Vb.h0_2.u, ac.a_2(brand.code, true))
            }
            8 -> {
                p1 as ClassSerialDescriptorBuilder
                Unit
            }
            9 -> {
                val sectionFieldElements = p1 as List<*>
                val list = sectionFieldElements.map { (it as Vb.n1_2).e().c() }
                // An empty element list takes the single fixed flow, because there are no
                // per-element flows to combine.
                val flow: Ef.f_2 = if (list.isEmpty()) {
                    Ce.r_2.J(af.v_2.d0(af.v_2.Z(af.x_2.a)) as Vb.b0_2?)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val flows = (af.v_2.z0(list) as Collection<Ef.f_2>).toTypedArray()
                    Vb.a_2(flows)
                }
                ec.c_2(flow, Vb.b_2(list))
            }
            10 -> {
                val country = p1 as X9.a_2
                val code = country.a
                val countryCode = code.a
                // Any code that is not exactly two characters long, empty included, gets the fixed
                // fallback symbol instead of a flag.
                val flag = if (countryCode.length != 2) {
                    "\ud83c\udf10"
                } else {
                    // Shift each letter into the regional indicator symbol range
                    val first = Character.toChars(Character.codePointAt(countryCode, 0) + 127397)
                    // Adding 127397 maps an uppercase ASCII letter to its regional indicator; for
                    // example 'U' (85) becomes U+1F1FA and 'S' (83) becomes U+1F1F8, and the pair
                    // renders as a flag.
                    val second = Character.toChars(Character.codePointAt(countryCode, 1) + 127397)
                    String(first + second)
                }
                // The map is looked up with the code uppercased under Locale.ROOT, so a lowercase
                // code still finds its entry, while the flag above uses the code unchanged.
                val config = (Vb.P0_2.b as Map<*, *>)[code.a.uppercase(Locale.ROOT)] as Vb.P0_2.b_2?
                val prefix = config?.a
                listOfNotNull(flag, if (prefix != null) "  $prefix  " else null).joinToString("")
            }
            11 -> StepExecutionConfigResolver.resolveSkipCondition(p1 as DefaultScenarioContext)
            12 -> ExecuteWifiMeshTest.buildMeshTestRequest(p1 as DefaultScenarioContext)
            13 -> {
                p1 as W0.G_2
                Unit
            }
            14 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "SessionFeeLabelText"
                Unit
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "NextArrow"
                Unit
            }
            16 -> {
                (p1 as Stats).value = 0.0f
                Unit
            }
            17 -> {
                (p1 as ResultModel?)?.value
            }
            18 -> {
                val connection = p1 as SQLiteConnection
                // Only artifacts whose fileName is NULL are selected, so every fileName read below
                // comes back null.
                val statement = connection.prepare("SELECT `FirmwareArtifacts`.`artifactId` AS `artifactId`, `FirmwareArtifacts`.`version` AS `version`, `FirmwareArtifacts`.`versionId` AS `versionId`, `FirmwareArtifacts`.`otaProtocol` AS `otaProtocol`, `FirmwareArtifacts`.`fileName` AS `fileName` FROM FirmwareArtifacts WHERE fileName IS NULL")
                try {
                    val list = ArrayList<FirmwareArtifacts>()
                    while (statement.step()) {
                        val artifactId = statement.getText(0)
                        val version = statement.getText(1)
                        val versionId = statement.getText(2)
                        // The column is read as a Long and narrowed to Int, so values beyond the
                        // Int range wrap.
                        val otaProtocol = statement.getLong(3).toInt()
                        val fileName = if (statement.isNull(4)) null else statement.getText(4)
                        list.add(FirmwareArtifacts(otaProtocol, artifactId, version, versionId, fileName))
                    }
                    // An empty table gives an empty list, never null.
                    list
                } finally {
                    // The statement is closed in finally so it is released even when a row read
                    // throws.
                    statement.close()
                }
            }
            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargePricePreviewPrice"
                Unit
            }
            20 -> {
                (p1 as ac.a_2).takeIf { it.b }?.a
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).testTag = "LinkLogoIcon"
                Unit
            }
        }
	}
}
