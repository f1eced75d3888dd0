package app.onboarding

import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.installation.coroutines.CommissioningViewModel
import app.data.dao.UserVehicleDaoImpl
import app.callbacks3.DispatchFunction0
import app.callbacks3.PhoneLazySupplier
import app.callbacks3.PhoneProviderSupplier
import app.callbacks3.ProviderLambda
import app.provider2.ChargerListAdapter
import app.ui.firmware.UpdatingFirmwareViewModel
import app.vehicleinfo.VehicleInfoViewModel
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.ChargingService
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupResultFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.onboardingScreens.TutorialFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.CoroutineScope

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
            val player = fragment.viewModel.player
            if (player != null) player.release()
            fragment.onNavigateUp(); Unit
        }
        1 -> {
            (target as ProfileFragment).findNavController().navigate(R.id.fwTapToPair, null, null); Unit
        }
        // 2: its target (a charger-status view model with a status field) exists nowhere in the app; left out.
        3 -> {
            (target as FirmwareTapToPairFragment).onNavigateUp(); Unit
        }
        // Each call builds a new scope on the service's io dispatcher, so a caller that needs one
        // shared scope must keep the result.
        4 -> CoroutineScope((target as ChargingService).dispatchers.io)
        5 -> {
            (target as UpdatingFirmwareViewModel).events.value = null; Unit
        }
        6 -> {
            (target as CommissioningViewModel).isLoading.postValue(false); Unit
        }
        // Builds six menu rows, each bound to this fragment with its own action kind.
        7 -> (target as AdvancedManageChargerFragment).let { f ->
            listOf(
                ChargerListAdapter.ProfileItemModel(
                    R.id.ota_update, f.getString(R.string.ota_update), leftIconId = R.drawable.ic_update,
                    callback = { PhoneLazySupplier(f, 4)(); Unit }
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.replace_charger, f.getString(R.string.replace_charger), leftIconId = R.drawable.ic_update,
                    callback = { PhoneProviderSupplier(f, 8)(); Unit }
                ),
                ChargerListAdapter.ProfileItemModel(
                    R.id.remote_unlock, f.getString(R.string.remote_unlock), leftIconId = R.drawable.ic_update,
                    callback = { ProviderLambda(f, 6)(); Unit }
                ),
                ChargerListAdapter.ProfileItemModel(
                    2131361999, f.getString(R.string.deprecated_vehicles), leftIconId = R.drawable.ic_update,
                    callback = { DispatchFunction0(f, 2)(); Unit }
                ),
                // The stand-by row's action (ConnectionVersionAction kind 3 on this fragment, a class
                // held nowhere) opens the connection version switch that its name gives.
                ChargerListAdapter.ProfileItemModel(
                    R.id.standby_mode, f.getString(R.string.standby_mode), leftIconId = R.drawable.ic_update,
                    callback = { f.navigateTo(ActionOnlyNavDirections(R.id.action_global_connection_version)) }
                ),
                // The staging row runs the other-settings navigation (TaggedInvoker kind 5 on this fragment).
                ChargerListAdapter.ProfileItemModel(
                    R.id.staging_mode, f.getString(R.string.staging_mode), leftIconId = R.drawable.ic_update,
                    callback = { f.navigateTo(ActionOnlyNavDirections(R.id.action_advanced_manage_charger_other)) }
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
        // 10, 12, 13: Stripe's own launcher-argument, edit-screen and Google Pay lambdas (library internals), left out.
        // 11: its target (a checkout state holder) exists nowhere in the app; left out.
        // Runs the wrapped function for its side effect and drops its result.
        14 -> {
            (target as Function0<*>).invoke(); Unit
        }
        15 -> {
            (target as DeleteAccountFragment).viewModel.loading.value = true; Unit
        }
        // 16: Stripe's own polling-activity argument lambda (library internal), left out.
        // 17: its target (a session controller) exists nowhere in the app; left out.
        // 18: (target as app.dpo.TestNetworkViewModel).resetEvents.postValue(null) - that view model is
        // not in the build yet (README: can't compile; resetEvents private); restore it with it.
        // 19: Stripe's own top-bar elevation lambda (8 dp once scrolled; library internal), left out.
        // 20: Stripe's own SEPA-mandate activity lambda (library internal), left out.
        21 -> UserVehicleDaoImpl((target as AppDatabase_Impl))
        22 -> {
            (target as VehicleInfoViewModel).onDismissVehicleModelList(); Unit
        }
        23 -> (target as TutorialViewModel).let { viewModel ->
            if (viewModel.player == null) {
                val context = viewModel.application
                // the builder may only be built once
                val exoPlayer = ExoPlayer.Builder(context).build()
                val baseFactory = DefaultDataSource.Factory(context)
                val dataSourceFactory = DefaultDataSource.Factory(context, baseFactory)
                // The video is a raw resource of this app, addressed by package name and resource
                // id.
                val videoUri = Uri.parse("android.resource://${context.applicationContext.packageName}/2131951618")
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                exoPlayer.setMediaSource(videoSource)
                // Prepare runs after the source is set and before playback starts. The two
                // following calls enable auto-play and repeat the one video.
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
                exoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_ONE
                viewModel.player = exoPlayer
            }
            // Yields Unit whether or not a player was built.
            Unit
        }
        // The step wrapped as is (ServiceScenario's Default { it }).
        else -> target as ServiceStep
    }
}
