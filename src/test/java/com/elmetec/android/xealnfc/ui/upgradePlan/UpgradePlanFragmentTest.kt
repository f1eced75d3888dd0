package com.elmetec.android.xealnfc.ui.upgradePlan

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.online
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 40: the upgrade screen shows the plan's price, and its button subscribes the driver. */
@RunWith(RobolectricTestRunner::class)
class UpgradePlanFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** Opens the upgrade screen of a signed-in driver (with a saved card if [card]) and presses its button once the price shows. */
    private fun pressSubscribe(userId: String, card: Boolean): Pair<MainActivity, UpgradePlanFragment> {
        online()
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val tokens = backend.issueTokens(userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        if (card) backend.cards[userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
        backend.planPrices["xeal_purple"] = listOf(mapOf("amount" to 999, "period" to "month"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.upgradePlanFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as UpgradePlanFragment
        waitFor { fragment.upgradePlanViewModel.value.priceText.value != "..." }
        fragment.requireView().findViewById<android.view.View>(R.id.action_button).performClick()
        return activity to fragment
    }

    @Test
    fun pressingTheButtonSubscribesToThePlan() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val (activity, _) = pressSubscribe(user.userId, card = true)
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
