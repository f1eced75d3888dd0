package com.elmetec.android.xealnfc.ui.managePlan

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.online
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.binding.ActionButtonBinding
import app.ui.binding.DashboardBinding
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** The manage-plan screen shows the driver's plan and its renewal date from the backend; its button cancels the plan (after its dialog) and renews a cancelled one. */
@RunWith(RobolectricTestRunner::class)
class ManagePlanFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val user = backend.addUser("driver@example.com", "secret1", userType = 1)
    private val renewal = SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(1_900_000_000_000L)

    @After
    fun stop() = backend.stop()

    /** A signed-in driver with a plan opens the manage-plan screen; returns it once the plan shows. */
    private fun openScreen(): Pair<ManagePlanFragment, DashboardBinding> {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        online()
        backend.subscriptions[user.userId] = "xeal_purple"
        backend.subscriptionPeriodEnds[user.userId] = 1_900_000_000_000L
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.managePlanFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ManagePlanFragment
        val binding = DataBindingUtil.getBinding<DashboardBinding>(fragment.requireView())!!
        waitFor { binding.subtitleText.text.contains(renewal) }
        return fragment to binding
    }

    @Test
    fun subscriptionInfoIsLoaded() {
        val (fragment, binding) = openScreen()
        assertTrue(binding.subtitleText.text.toString(), binding.subtitleText.text.contains(renewal))
        assertEquals(fragment.getString(SubscriptionPlanNames.xeal_purple.res), binding.titleText.text.toString())
    }

    @Test
    fun cancelThroughItsDialogThenRenew() {
        backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
        backend.planPrices["xeal_purple"] = listOf(mapOf("amount" to 999, "period" to "month"))
        val (fragment, binding) = openScreen()
        binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val dialogBinding = DataBindingUtil.findBinding<ActionButtonBinding>(dialog.findViewById<View>(R.id.cancel_button))!!
        dialogBinding.confirmButton.performClick()
        waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertTrue(user.userId in backend.cancelledSubscriptions)
        assertEquals(true, fragment.viewModel.isCancelled.value)
        assertEquals(fragment.getString(R.string.sending_subtitle, renewal), binding.subtitleText.text.toString())

        binding.submitButton.performClick()
        waitFor { fragment.viewModel.isCancelled.value == false }
        assertFalse(user.userId in backend.cancelledSubscriptions)
        assertEquals(false, fragment.viewModel.isCancelled.value)
    }
}
