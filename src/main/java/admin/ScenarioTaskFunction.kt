package admin

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.model.FeatureFlagEntity
import app.util2.Stats
import com.elmetec.android.xealnfc.service.command.XealOTA4
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.PrepareAdminAsyncConnection
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

/**
 * Shared one-argument function whose behaviour is selected by [kind].
 */
class ScenarioTaskFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The argument is cast to the type its branch expects, so a mismatched object for a given kind
     * fails with ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> PrepareAdminAsyncConnection.isBleSupportedAlt3(obj as DefaultScenarioContext)
            1 -> TryStartBleQuickChargeScenario.evaluate(obj as DefaultScenarioContext)
            2 -> TryStartChargeScenario.isStopChargePending(obj as DefaultScenarioContext)
            3 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "locationDisclosureImage")
                Unit
            }
            4 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "allowPermissionsTitle")
                Unit
            }
            5 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "firmwareVersion")
                Unit
            }
            6 -> (obj as xf.g_2).a()
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val fieldElements = obj as List<Vb.n1_2>
                // The list is presized from the field list before each element's c() result is
                // collected in order.
                val list = ArrayList<Any?>(af.q_2.K(fieldElements, 10))
                for (element in fieldElements) {
                    list.add(element.c())
                }
                // No fields: a flow of the empty result; otherwise combine all field flows.
                val flow: Ef.f_2 = if (list.isEmpty()) {
                    Ce.r_2.J(af.q_2.L(af.v_2.z0(af.x_2.a)))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val flows = (af.v_2.z0(list) as Collection<Ef.f_2>).toTypedArray()
                    // Every collected value is cast to Ef.f_2 here, so a field whose c() returns
                    // another type fails at this point.
                    Vb.j_2(flows, 0)
                }
                val valueProducer = Vb.k_2(list)
                ec.c_2(flow, valueProducer)
            }
            8 -> (obj as Vb.P0_2).d()
            9 -> {
                (obj as FocusProperties).canFocus = false
                Unit
            }
            10 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "uploadQueueDescription")
                Unit
            }
            11 -> {
                val elementsList = obj as List<*>
                val sections = ArrayList<Vb.i1_2>()
                // Only elements of type Vb.i1_2 are kept; other list entries are skipped without
                // error.
                for (element in elementsList) {
                    if (element is Vb.i1_2) {
                        sections.add(element)
                    }
                }
                val fields = ArrayList<Any?>()
                for (section in sections) {
                    // The b contents of every section are gathered into one flat list, in section
                    // order.
                    af.t_2.M(section.b, fields)
                }
                val matches = ArrayList<Nb.D_2>()
                for (field in fields) {
                    if (field is Nb.D_2) {
                        matches.add(field)
                    }
                }
                af.v_2.d0(matches) as Nb.D_2?
            }
            12 -> XealOTA4.delaySuccess(obj as DefaultScenarioContext)
            13 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "PasswordHint")
                Unit
            }
            14 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "ChargerNameText")
                Unit
            }
            15 -> {
                (obj as Stats).minValue = 0.0f
                Unit
            }
            16 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "PasswordHint")
                Unit
            }
            17 -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "feedbackPlaceholder")
                Unit
            }
            18 -> {
                val connection = obj as SQLiteConnection
                // Only rows whose command_name is exactly status_from_server are removed; other
                // rows stay.
                val statement = connection.prepare("DELETE FROM AdminChargerTestingEntity where command_name = 'status_from_server'")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("SELECT `FeatureFlag`.`id` AS `id`, `FeatureFlag`.`feature_name` AS `feature_name`, `FeatureFlag`.`feature_enabled` AS `feature_enabled`, `FeatureFlag`.`feature_state_value` AS `feature_state_value` FROM FeatureFlag")
                val list = try {
                    val rows = ArrayList<FeatureFlagEntity>()
                    while (statement.step()) {
                        // enabled stays false unless the stored integer is nonzero.
                        var enabled = false
                        val id = statement.getLong(0).toInt()
                        val featureName = statement.getText(1)
                        if (statement.getLong(2).toInt() != 0) {
                            enabled = true
                        }
                        // feature_state_value may be NULL, which is kept as null rather than read
                        // as text.
                        val stateValue = if (statement.isNull(3)) null else statement.getText(3)
                        // The constructor order differs from the column order: name comes before
                        // id, and the state value before the flag.
                        rows.add(FeatureFlagEntity(featureName, id, stateValue, enabled))
                    }
                    rows
                } finally {
                    statement.close()
                }
                list
            }
            20 -> {
                val connection = obj as SQLiteConnection
                // With no WHERE clause every location row is deleted.
                val statement = connection.prepare("DELETE FROM location")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            21 -> (obj as Iterable<*>).iterator()
            else -> {
                T0.y_2.g(obj as SemanticsPropertyReceiver, "CircularProgressIndicator")
                Unit
            }
        }
    }
}
