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

    @Test
    fun pressingTheButtonSubscribesToThePlan() {
        online()
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
        backend.planPrices["xeal_purple"] = listOf(mapOf("amount" to 999, "period" to "month"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.upgradePlanFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as UpgradePlanFragment
        val vm = fragment.upgradePlanViewModel.value
        waitFor { vm.priceText.value != "..." }
        fragment.requireView().findViewById<android.view.View>(R.id.action_button).performClick()
        waitFor { activity.navController.currentDestination?.id != R.id.upgradePlanFragment }
        assertEquals("xeal_purple", backend.subscriptions[user.userId])
        assertEquals(R.id.managePlanFragment, activity.navController.currentDestination?.id)
    }
}
