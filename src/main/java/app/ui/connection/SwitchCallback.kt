package app.ui.connection

import A2.O_2
import H.G_2
import Qf.m0_2
import Vb.C1_2
import Vb.L1_2
import adapter.charger.ChargerItem
import android.content.Context
import androidx.core.os.bundleOf
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ble.home.BleHomeFragment
import app.main.MainActivityViewModel
import app.model.AdminChargerEntity
import app.model.AdminMultiLocationEntity
import app.nfc.retry.NfcConnectionRetryAlertViewModel
import app.cyleria.Logger2
import app.profile.UploadQueueItem
import app.ui.binding.FormBinding
import app.ui.binding.LoginFormBinding
import app.util2.Stats
import app.vehicleinfo.VehicleInfoViewModel
import cards.CardSelectionViewModel
import com.google.android.material.snackbar.Snackbar
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import com.elmetec.android.xealnfc.ui.createAccount.email.CreateAccountEmailFragment
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import uploads.UploadQueueItemContent

/**
 * Shared callback: [kind] selects which of the callbacks runs, each working on [target].
 */
class SwitchCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    when (this.kind) {
      0 -> {
        (this.target as ScanFragment).findNavController().navigate(2131361900, null, null)
        return Unit
      }

      1 -> {
        val fragment = this.target as NfcConnectionRetryAlertFragment

        fragment.lazyDelegate.value
          ?.let { enabled -> (fragment.viewModel.value as NfcConnectionRetryAlertViewModel).toggleCharging(enabled) }

        return Unit
      }

      2 -> {
        val builder = input as ClassSerialDescriptorBuilder
        builder.annotations = (this.target as m0_2<*>).b
        return Unit
      }

      3 -> {
        val entities = input as List<AdminChargerEntity>?
        val viewModel = this.target as Logger2
        viewModel.chargerItems.l(
          entities?.map { entity ->
            viewModel.publicKeys.putIfAbsent(entity.chargerId, entity.publicKey)
            ChargerItem(entity.name, entity.chargerId, entity.isInitiated)
          }
        )
        return Unit
      }

      4 -> {
        val enabled = input as Boolean
        val result = ((this.target as C1_2).n.value as L1_2).c()
        return if (result == null || !enabled) null else result
      }

      5 -> {
        (this.target as vb.c_2).u(input as hb.e_2)
        return Unit
      }

      6 -> {
        val scope = input as G_2
        for (item in this.target as List<UploadQueueItem>) {
          val content = UploadQueueItemContent(item)
          scope.a(h0.b_2(-882894782, content, true))
        }
        return Unit
      }

      7 -> {
        return FAQFragment.handleEvent(this.target as FAQFragment, input as Void?)
      }

      8 -> {
        val stats = input as Stats

        stats.minValue = 0f
        stats.lastValue = -(this.target as LoginFormBinding).secondaryButton.height.toFloat() * 3
        return Unit
      }

      9 -> {
        val state = input as fb.c_2
        (this.target as (Any?) -> Any?).invoke(com.stripe.android.selmenix.f_2.l(state))
        return Unit
      }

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

      12 -> {
        val cards = input as List<CardResponseModel>

        (this.target as CardSelectionViewModel).selectedCardId.setValue(
          cards.firstOrNull()?.cardId ?: ""
        )
        return Unit
      }

      13 -> {
        val message = input as String?
        if (message != null) {
          Snackbar.make((this.target as ForgotPasswordFragment).requireView(), message, -1).show()
        }

        return Unit
      }

      14 -> {
        (this.target as VehicleInfoViewModel).selectVehicleModel(input as String)
        return Unit
      }

      15 -> {
        if (input as Boolean? == true) {
          val fragment = this.target as BleHomeFragment
          fragment.homeViewModel.homeEvent.setValue(false)
          (fragment.lazyChecker.value as NavController).navigate(2131361880, null, null)
        }

        return Unit
      }

      16 -> {
        val context = input as Context

        val playerView = PlayerView(context)
        playerView.setPlayer(this.target as O_2)
        playerView.setUseController(false)
        playerView.setBackgroundColor(context.getColor(2131100636))
        return playerView
      }

      17 -> {
        val message = input as String?
        val fragment = this.target as LoginFragment
        if (!message.isNullOrBlank()) {
          fragment.binding!!.messageText.visibility = 0
          fragment.binding!!.messageText.text = message
        } else {
          fragment.binding!!.messageText.visibility = 8
          fragment.binding!!.messageText.text = ""
        }
        return Unit
      }

      else -> {
        val locations = input as List<AdminMultiLocationEntity>?
        if (locations != null) {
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
