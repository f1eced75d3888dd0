package admin

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.ui.admin.lanvovo.LanvoVoModuleFragment

/**
 * Merged handler of the admin screens' events; [kind] picks the action run on [target].
 * 1: the connect-module screen's alert event (action id, alert arguments) opens the full-screen
 *    alert with those arguments.
 */
class ActionDispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val pair = p1 as Pair<*, *>
                (target as LanvoVoModuleFragment).findNavController().navigate(
                    (pair.first as Number).toInt(),
                    bundleOf("FULL_SCREEN_ALERT_ARGUMENT" to pair.second),
                    null
                )
            }
        }
    }
}
