package app.onboarding

import A.F0_2
import A2.O_2
import A2.s_2
import D3.m_2
import G2.y_2
import y2.i_2
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.adapter.ChargerListAdapter
import app.ble.home.BleHomeViewModel
import app.charger.status.ChargerStatusViewModel
import app.checkout.state.CheckoutStateHolder
import app.commissioning.CommissioningViewModel
import app.connection.ConnectionVersionAction
import app.data.dao.UserVehicleDaoImpl
import app.callbacks3.DispatchFunction0
import app.callbacks3.PhoneLazySupplier
import app.callbacks3.PhoneProviderSupplier
import app.callbacks3.ProviderLambda
import app.payment.EditPaymentScreen
import app.paymentsheet.edit.EditViewAction
import app.permission.PermissionItem
import app.session.SessionController
import app.session.SessionViewModel
import app.ui.firmware.UpdatingFirmwareViewModel
import app.vehicleinfo.VehicleInfoViewModel
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.ui.SepaMandateActivity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.ChargingService
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupResultFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.onboardingScreens.TutorialFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Shared zero-argument action; [kind] selects what is done with [target].
class SwitchAction(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Dispatches on kind. Any kind not listed falls to the else branch, which needs target to be a
     * ServiceStep, and a target of the wrong type for its kind throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // The player is released before navigating up. If the view model never built one, player
        // is null and only navigation happens.
        0 -> run {
            val fragment = target as TutorialFragment
            val player = fragment.viewModel.value.player
            if (player != null) player.l0()
            fragment.onNavigateUp(); Unit
        }
        1 -> {
            m_2.k(target as ProfileFragment).m(R.id.fwTapToPair, null, null); Unit
        }
        2 -> (target as ChargerStatusViewModel).status
        3 -> {
            (target as FirmwareTapToPairFragment).onNavigateUp(); Unit
        }
        // Each call builds a new scope on the service's io dispatcher, so a caller that needs one
        // shared scope must keep the result.
        4 -> CoroutineScope((target as ChargingService).dispatchers.io)
        5 -> {
            (target as UpdatingFirmwareViewModel).events.l(null); Unit
        }
        6 -> {
            (target as CommissioningViewModel).isLoading.i(false); Unit
        }
        // Builds six menu rows, each bound to this fragment with its own action kind. The last two
        // rows share the id R.id.standby_mode, so anything keyed by id cannot tell them apart.
        7 -> (target as AdvancedManageChargerFragment).let { f ->
            listOf(
                ChargerListAdapter.ProfileItemModel(
                    R.id.ota_update, f.getString(R.string.ota_update), icon = R.drawable.ic_update,
                    action = PhoneLazySupplier(f, 4)
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.replace_charger, f.getString(R.string.replace_charger), icon = R.drawable.ic_update,
                    action = PhoneProviderSupplier(f, 8)
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.remote_unlock, f.getString(R.string.remote_unlock), icon = R.drawable.ic_update,
                    action = ProviderLambda(f, 6)
                ),
                ChargerListAdapter.ProfileItemModel(
                    2131361999, f.getString(R.string.deprecated_vehicles), icon = R.drawable.ic_update,
                    action = DispatchFunction0(f, 2)
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.standby_mode, f.getString(R.string.standby_mode), icon = R.drawable.ic_update,
                    action = ConnectionVersionAction(f, 3)
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.standby_mode, f.getString(R.string.staging_mode), icon = R.drawable.ic_update,
                    action = PermissionItem(f, 5)
                )
            )
        }
        // Null when the fragment has no arguments or no "locationName" entry.
        8 -> (target as NfcModuleSetupResultFragment).arguments?.getString("locationName")
        // Returns the builder unbuilt, so the caller can still add to it. The channel
        // "unplugNotificationChannel" must exist before the notification is posted on Android 8
        // and above.
        9 -> (target as UnplugService).let { service ->
            NotificationCompat.Builder(
                service.applicationContext,
                "unplugNotificationChannel"
            ).setSmallIcon(R.drawable.ic_nfc).setColor(service.applicationContext.getColor(R.color.text2)).setContentTitle(
                service.applicationContext.getString(R.string.currently_unlocking)
            )
        }
        // Null when the launching intent carries no "extra_args".
        10 -> (target as PaymentLauncherConfirmationActivity).intent.getParcelableExtra<PaymentLauncherContract.a_2>("extra_args")
        11 -> (target as CheckoutStateHolder).snapshot()
        12 -> {
            (target as EditPaymentScreen.Handler).eventSink.dispatch(EditViewAction.Cancel); Unit
        }
        13 -> run {
            // The client comes from launcher.e applied to launcher.a and is passed on to la.b_2.
            val launcher = target as com.stripe.android.googlepaylauncher.b_2
            val client = launcher.e.a(launcher.a)
            la.b_2(client)
        }
        // Runs the wrapped function for its side effect and drops its result.
        14 -> {
            (target as Function0<*>).invoke(); Unit
        }
        15 -> {
            (target as DeleteAccountFragment).viewModel.setDeleting(true); Unit
        }
        // The values c and d are read as seconds and turned into Durations before they are handed
        // on; the other values pass through unchanged.
        16 -> (target as PollingActivity).let { activity ->
            com.stripe.android.paymentsheet.paymentdatacollection.polling.i_2.a_2(
                activity.n().a,
                activity.n().c.toDuration(DurationUnit.SECONDS),
                activity.n().d.toDuration(DurationUnit.SECONDS),
                activity.n().e,
                activity.n().f
            )
        }
        17 -> {
            (target as SessionController).state().reset(); Unit
        }
        18 -> {
            (target as SessionViewModel).resetEvents.l(null); Unit
        }
        // Passes 8f when S() on a_6 is above zero, and 0f when it is zero or below.
        19 -> i1.f_2(if ((target as F0_2).a_6.S() > 0) 8f else 0f)
        20 -> {
            (target as SepaMandateActivity).finish(); Unit
        }
        21 -> UserVehicleDaoImpl((target as AppDatabase_Impl))
        22 -> {
            (target as VehicleInfoViewModel).dismissVehicleModelList(); Unit
        }
        23 -> (target as BleHomeViewModel).let { viewModel ->
            if (viewModel.disposable == null) {
                val context = viewModel.application
                val builder = s_2(context)
                // the builder may only be built once
                w2.a_2.d(!builder.t)
                builder.t = true
                val exoPlayer = O_2(builder)
                val baseFactory = i_2.a_2(context)
                val dataSourceFactory = i_2.a_2(context, baseFactory)
                // The video is a raw resource of this app, addressed by package name and resource
                // id.
                val videoUri = Uri.parse("android.resource://${context.applicationContext.packageName}/2131951618")
                val videoSource = y_2.b_2(dataSourceFactory).a(t2.s_2.a(videoUri))
                exoPlayer.o0(videoSource)
                // Prepare runs after the source is set and before playback starts. The two
                // following calls enable auto-play and pass 1 to C.
                exoPlayer.b()
                exoPlayer.q0(true)
                exoPlayer.C(1)
                viewModel.disposable = exoPlayer
            }
            // Yields Unit whether or not a player was built.
            Unit
        }
        else -> ServiceScenario.asServiceStep((target as ServiceStep))
    }
}
