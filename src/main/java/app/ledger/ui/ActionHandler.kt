package app.ledger.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
/* imports of the left-out kinds 2 and 5 (these names exist nowhere in the build)
import app.commissioning.ShowScenarioErrorCoroutine
import app.norviria.DispatcherLaunchCoroutine
*/
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.command.NorviRia
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.admin.norviria.NorviRiaFragment
import com.elmetec.android.xealnfc.ui.lordeLia.LordeLiaFragment
import com.elmetec.android.xealnfc.ui.chooseSignUp.ChooseSignUpFragment
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment
import com.elmetec.android.xealnfc.ui.getHelp.GetHelpFragment
/* import of the left-out kind 10 (this name exists nowhere in the build)
import indicator.CssMinifier
*/
import kotlinx.coroutines.launch
/* import of the left-out kind 10 (Compose's brush under an obfuscated name)
import t0.L_2
*/

// Callbacks for several screens, selected by ordinal
class ActionHandler(val captured: Any, val ordinal: Int) : Function1<Any?, Any> {

    /**
     * Ordinal 10 is the draw callback that expects a list of colors.
     */
    constructor(colors: ArrayList<*>) : this(colors, 10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Each ordinal fixes the type of captured and of p1, and a mismatch throws
        // ClassCastException.
        return when (ordinal) {
            0 -> {
                val fail = p1 as ScenarioResult.Fail
                // Only a user-cancelled transport leaves the screen; other failures stay on it.
                if (fail.reason is TransportCancelledException) {
                    (captured as DownloadLedgerFragment).findNavController().navigateUp()
                }
                Unit
            }

/* left out: stripe-android's own lambda (the library runs its own copy)
            1 -> {
                val host = p1 as gc.c_2
                com.stripe.android.a_2.b_2(host)
            }
*/

/* left out: nothing creates kind 2, and the error step it launches (app/commissioning/ShowScenarioErrorCoroutine.kt) is left out of the build
            2 -> {
                val fail = p1 as ScenarioResult.Fail
                val fragment = captured as NfcCommissioningFragment
                // The error is shown in the fragment's lifecycle scope, so it is cancelled when
                // the view goes away.
                fragment.lifecycleScope.launch(block = ShowScenarioErrorCoroutine(fail, fragment, null))
                Unit
            }
*/

            3 -> {
                // Passes the string through unchanged.
                p1 as String
            }

/* left out: stripe-android's own form-field lambda (the library runs its own copy)
            4 -> {
                val formFieldEntry = p1 as ac.a_2
                val fieldForm = (captured as Vb.c1_2)
                // Pairs the field key with the new entry as a single-element list.
                listOf(fieldForm.a to formFieldEntry)
            }
*/

/* left out: built twin: NorviRiaFragment launches runCaptureScreenshot itself; nothing creates kind 5
            5 -> {
                val fragment = captured as NorviRiaFragment
                fragment.lifecycleScope.launch(block = DispatcherLaunchCoroutine(fragment, null))
                Unit
            }
*/

/* left out: built twin: GetServiceInfo.applyServiceInfo (NorviRia holds no such member); nothing creates kind 6
            6 -> {
                NorviRia.applyServiceInfo(captured as ServiceInfo, p1 as DefaultScenarioContext)
            }
*/

            7 -> {
                (captured as LordeLiaFragment).findNavController().navigate(
                    2131361886,
                    bundleOf("KEY_CONFIRM_PHONE_FROM_LOG_IN" to true),
                    null
                )
                Unit
            }

            8 -> {
                (captured as ChooseSignUpFragment).findNavController().navigate(
                    2131361890,
                    bundleOf(
                        "KEY_ADD_CARD_FROM_SIGN_UP" to true,
                        "KEY_SHOW_SKIP_BUTTON" to true,
                        "KEY_HIDE_CONFIRM_PHONE_AFTER_SIGN_UP" to false,
                        "KEY_CONFIRM_PHONE_FROM_SIGN_UP" to true
                    ),
                    null
                )
                Unit
            }

            9 -> {
                (captured as TestNetworkFragment).findNavController().navigateUp()
                Unit
            }

/* left out: built twin: the radial-gradient circle of app/panel/status/Backgrounds.kt (t0.L_2 is Compose's brush under an obfuscated name); nothing creates kind 10
            10 -> {
                val scope = p1 as DrawScope
                with(scope) {
                    // The circle radius is converted from dp to pixels using the current density.
                    drawCircle(L_2(captured as ArrayList<Color>), CssMinifier.circleSize.toPx(), center, style = Fill)
                }
                Unit
            }
*/

            else -> {
                // Any ordinal not matched above falls through to the help dial action.
                val activity = (captured as GetHelpFragment).requireActivity()
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + activity.getString(2132018821))
                // Without this check, startActivity would throw on devices that have no dialer.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
                Unit
            }
        }
    }
}
