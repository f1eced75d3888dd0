package com.elmetec.android.xealnfc.ui.upgradePlan

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.online
import android.widget.TextView
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.elmetec.android.xealnfc.ui.payment.openFromSettings
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** The upgrade screen, opened from the settings' badge row, shows the plan's name and price, and its button subscribes the driver. */
@RunWith(RobolectricTestRunner::class)
class UpgradePlanFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** Opens the upgrade screen of a signed-in driver from the settings (with a saved card if [card]) and presses its button once the price shows. */
    private fun pressSubscribe(userId: String, card: Boolean): Pair<MainActivity, UpgradePlanFragment> {
        online()
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val tokens = backend.issueTokens(userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        if (card) backend.cards[userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
        backend.planPrices["xeal_purple"] = listOf(mapOf("amount" to 999, "period" to "month"))
        backend.planBenefits["xeal_purple"] = listOf(mapOf("title" to "Priority", "description" to "Charge first"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = openFromSettings(activity, 3) as UpgradePlanFragment // the badge row
        waitFor { fragment.upgradePlanViewModel.value.priceText.value != "..." }
        fragment.requireView().findViewById<android.view.View>(R.id.action_button).performClick()
        return activity to fragment
    }

    @Test
    fun thePlansTiersShowAndPressingTheButtonSubscribesToThePlan() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val (activity, fragment) = pressSubscribe(user.userId, card = true)
        val view = fragment.requireView()
        assertEquals(fragment.getString(SubscriptionPlanNames.xeal_purple.res), view.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("$9.99/Monthly", view.findViewById<TextView>(R.id.price_text).text.toString())
        assertEquals(fragment.getString(R.string.button_with_argument, "$9.99/Monthly"), view.findViewById<TextView>(R.id.action_button).text.toString())
        assertEquals(listOf("Priority"), fragment.upgradePlanViewModel.value.tiersMutableData.value?.map { it.benefit.title })
        waitFor { activity.navController.currentDestination?.id != R.id.upgradePlanFragment }
        assertEquals("xeal_purple", backend.subscriptions[user.userId])
        assertEquals(R.id.managePlanFragment, activity.navController.currentDestination?.id)
    }

    /** 422 (the subscription exists already) counts as bought. */
    @Test
    fun renewingAnExistingSubscriptionCountsAsBought() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        backend.subscriptions[user.userId] = "xeal_purple"
        val (activity, _) = pressSubscribe(user.userId, card = true)
        waitFor { activity.navController.currentDestination?.id != R.id.upgradePlanFragment }
        assertEquals(R.id.managePlanFragment, activity.navController.currentDestination?.id)
    }

    /** 402 (no payment method): the plan is read again, no subscription is found, the screen stays and says so. */
    @Test
    fun withoutACardNoSubscriptionIsMade() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val (activity, fragment) = pressSubscribe(user.userId, card = false)
        val vm = fragment.upgradePlanViewModel.value
        waitFor { vm.errorMessageId.value != 0 }
        assertEquals(R.string.subscription_asseapn, vm.errorMessageId.value)
        assertEquals(R.id.upgradePlanFragment, activity.navController.currentDestination?.id)
        assertNull(backend.subscriptions[user.userId])
    }
}
