package app.callbacks3

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import app.elbetix.TapToPairFailCoroutine
import app.model.AdminMultiLocationEntity
import app.vehicleinfo.VehicleInfoViewModel
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.command.FOTAGetProtocolId
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupFragment
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.universalCustomErrorAlert.UniversalCustomErrorAlertFragment
/* left out: imports of the library-copy and dead branches below
import app.paymentsheet.edit.f1_2
import app.paymentsheet.edit.g1_2
*/

class ActionCallback(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                val e = it as Exception
                (target as PhoneViewModel).loading.postValue(false)
                true
            }

            1 -> {
                (target as UniversalCustomErrorAlertFragment).dismiss()
                Unit
            }

            2 -> {
                val result = it as ScenarioResult.Fail
                val f = target as FirmwareTapToPairFragment
                if (result.reason is TransportCancelledException) {
                    f.findNavController().popBackStack()
                } else {
                    f.lifecycleScope.launch { TapToPairFailCoroutine(f, result) }
                }
                Unit
            }

            3 -> {
                val locationResult = it as AdminMultiLocationEntity?
                (target as NfcModuleSetupFragment).view?.findViewById<Button>(2131362513)?.text =
                    locationResult?.locationName
                Unit
            }

/* left out: stripe-android's own lambdas, kinds 4-6 (ui-core field identifiers, payment launcher host; the library runs its own copies)
            4 -> {
                val nonEmpty = it as Boolean
                val identifier = (target as Vb.C_2).a
                C.Z_2.t(identifier to ac.a_2(nonEmpty.toString(), nonEmpty))
            }

            5 -> {
                val host = it as gc.c_2
                val launcher = ((target as Ne.a_2<*>).get() as Ua.b_2).f
                if (launcher != null) {
                    com.stripe.android.a_2.c_2(launcher)
                } else {
                    com.stripe.android.a_2.b_2(host)
                }
            }

            6 -> {
                it as Int
                (target as of.a_2).invoke()
                Unit
            }
*/

/* left out: FOTAGetProtocolId.runWithPayload and FAQFragment.handleText exist nowhere and no caller builds kinds 7-8
            7 -> {
                val result = it as DefaultScenarioContext
                FOTAGetProtocolId.runWithPayload(target as ByteArray, result)
            }

            8 -> {
                val response = it as String
                FAQFragment.handleText(target as FAQFragment, response)
            }
*/

/* left out: stripe-android's own payment-sheet edit lambda (the library runs its own copy)
            9 -> {
                val result = it as app.lambdas2.E_2
                val adapter = target as ib.e_2.h_2
                val inner = adapter.a
                val callback = B3.B_2(adapter, 8)
                val a_2 = f1_2.a_2.a_3(
                    result.c,
                    result.e,
                    callback
                )

                g1_2.a(true, inner.i, a_2)
            }
*/

            10 -> {
                val thenResult = it as Int
                (target as FullScreenAlertFragment).findNavController().navigate(thenResult, null, null)
                Unit
            }

/* left out: a library's own lambda (sb.g_2; the library runs its own copy)
            11 -> {
                (target as sb.g_2).n().m()
                Unit
            }
*/

            12 -> {
                val string = it as String
                (target as VehicleInfoViewModel).onVehicleMakeSelected(string)
                Unit
            }

/* left out: stripe-android's own lambda (the library runs its own copy)
            13 -> {
                val details = it as Ia.J_2
                (target as vb.c_2).o(hb.e_2.f_2(details, null, 6))
                Unit
            }
*/

/* left out: the login binding has no helper-text view and no caller builds kind 14
            14 -> {
                val stringRes = it as Int
                val msg = (target as LoginFragment).getString(stringRes)
                if (msg.isNotBlank()) {
                    (target as LoginFragment).binding!!.helperText.visibility = VISIBLE
                } else {
                    (target as LoginFragment).binding!!.helperText.visibility =
                        GONE
                }
                (target as LoginFragment).binding!!.helperText.text = msg
                Unit
            }
*/

/* left out: app.main.B_2 exists nowhere and no caller builds kind 15
            else -> {
                val methods = it as List<*>
                if (methods.isNotEmpty())
                    (target as app.main.B_2).H.g(true)
                Unit
            }
*/
            else -> Unit
        }


    }
}
