/*
 * Bundles many small actions into one function object, where kind picks the branch to run. Each
 * branch casts target, and often input, to the type it expects, then navigates, posts list data,
 * builds a view or shows a message. The casts are unchecked, so a wrong type for the given kind
 * throws ClassCastException, and a non-null cast of null throws NullPointerException. Every branch
 * returns Unit except kind 16, which returns the new view. Any kind without its own branch,
 * including negative values, runs the final manufacturer-location branch.
 */
package app.ui.connection

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.core.os.bundleOf
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import app.ble.home.BleHomeFragment
import app.coroutine.UploadQueueItemRow
import app.cyleria.NfcModuleSetupViewModel
import app.main.MainActivityViewModel
import app.model.AdminChargerEntity
import app.model.AdminMultiLocationEntity
import adapter.charger.ChargerItem
import app.profile.UploadQueueItem
import app.ui.binding.AbstractActionBinding
import app.ui.binding.FormBinding
import app.util2.Stats
import app.vehicleinfo.VehicleInfoViewModel
import com.google.android.material.snackbar.Snackbar
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.createAccount.email.CreateAccountEmailFragment
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment

/**
 * Shared callback: [kind] selects which of the callbacks runs, each working on [target].
 */
class SwitchCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(input: Any?): Any? {
    when (this.kind) {
      0 -> {
        (this.target as ScanFragment).findNavController().navigate(2131361900, null, null)
        return Unit
      }

      1 -> {
        val fragment = this.target as NfcConnectionRetryAlertFragment

        // When the delegate's value is null, nothing is toggled.
        fragment.lazyDelegate.value
          ?.let { enabled -> fragment.viewModel.toggleCharging(enabled) }

        return Unit
      }

      // 2: kotlinx.serialization's own descriptor-builder lambda (library internal), left out.

      3 -> {
        // A null list posts null to chargerItems, not an empty list.
        val entities = input as List<AdminChargerEntity>?
        val viewModel = this.target as NfcModuleSetupViewModel
        // postValue delivers the list on the main thread, so this branch may run on any thread.
        viewModel.chargerItems.postValue(
          entities?.map { entity ->
            viewModel.publicKeys.putIfAbsent(entity.chargerId, entity.publicKey)
            ChargerItem(chargerId = entity.chargerId, name = entity.name, kind = entity.isInitiated)
          }
        )
        return Unit
      }

      // 4, 5: Stripe's own state and event lambdas (library internals), left out.
      6 -> {
        // Items are added to the scope in list order.
        val scope = input as LazyListScope
        // Each queue entry becomes its own lazy item, tracked by position.
        for (item in this.target as List<UploadQueueItem>) {
          scope.item { UploadQueueItemRow(item) }
        }
        return Unit
      }

      7 -> {
        // The cast only checks that input is null or a Void; the value is unused.
        input as Void?
        // The navigate-back event of the FAQ screen.
        (this.target as FAQFragment).onNavigateUp()
        return Unit
      }

      8 -> {
        val stats = input as Stats

        stats.minValue = 0f
        // Example: a secondary button height of 40 gives lastValue -120f. Before layout the height
        // is 0, which gives -0f.
        stats.lastValue = -(this.target as AbstractActionBinding).secondaryButton.height.toFloat() * 3
        return Unit
      }

      // 9: Stripe's own state-mapping lambda (library internal), left out.

      10 -> {
        CreateAccountEmailFragment.updateSubmitButton(this.target as FormBinding)
        return Unit
      }

      11 -> {
        (this.target as CreateAccountPasswordFragment).findNavController().navigate(
          2131361869,
          bundleOf("KEY_CONFIRM_PHONE_FROM_SIGN_UP" to true),
          null
        )
        return Unit
      }

      // 12: its target (a card-selection view model) exists nowhere in the app; left out.

      13 -> {
        val message = input as String?
        if (message != null) {
          // Duration -1 is Snackbar.LENGTH_SHORT. A null message shows nothing.
          Snackbar.make((this.target as ForgotPasswordFragment).requireView(), message, -1).show()
        }

        return Unit
      }

      14 -> {
        (this.target as VehicleInfoViewModel).onVehicleModelSelected(input as String)
        return Unit
      }

      15 -> {
        // Only an explicit true navigates; false and null do nothing.
        if (input as Boolean? == true) {
          val fragment = this.target as BleHomeFragment
          // setValue is synchronous, so homeEvent observers see false before navigation starts.
          fragment.homeViewModel.homeEvent.setValue(false)
          fragment.findNavController().navigate(2131361880, null, null)
        }

        return Unit
      }

      16 -> {
        val context = input as Context

        val playerView = PlayerView(context)
        // Each call builds a new view bound to the same target player and returns it instead of
        // Unit.
        playerView.setPlayer(this.target as ExoPlayer)
        playerView.setUseController(false)
        playerView.setBackgroundColor(context.getColor(2131100636))
        return playerView
      }

      17 -> {
        val message = input as String?
        val fragment = this.target as LoginFragment
        // The login layout's message text is found by id.
        val messageText = fragment.binding!!.root.findViewById<TextView>(R.id.messageText)
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. A blank message, such as only spaces,
        // hides the text and clears it.
        if (!message.isNullOrBlank()) {
          messageText?.visibility = 0
          messageText?.text = message
        } else {
          messageText?.visibility = 8
          messageText?.text = ""
        }
        return Unit
      }

      else -> {
        val locations = input as List<AdminMultiLocationEntity>?
        if (locations != null) {
          // The flag is only ever set to true here. An empty list, a null list or a list with no
          // access leaves its previous value unchanged.
          val withAccess = locations.firstOrNull { it.hasAccessToManufacturerLocation }

          if (withAccess != null) {
            (this.target as MainActivityViewModel).manufacturerLocationAccess.setValue(true)
          }
        }

        return Unit
      }
    }
  }
}
