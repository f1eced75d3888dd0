package com.elmetec.android.xealnfc.ui.payment

import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.PaymentAction
import app.callbacks2.PaymentItemViewModel
import app.callbacks2.PaymentMethodsViewModel
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 37: the payment methods screen lists the backend's cards and removes the one picked. */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun savedCardIsListedAndRemoved() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply {
            addProperty("id", "c1"); addProperty("cardId", "card_1"); addProperty("brand", "Visa"); addProperty("last4", "4242")
        }))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.paymentSelectFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PaymentSelectFragment
        val vm = ViewModelProvider(fragment)[PaymentMethodsViewModel::class.java]
        waitFor { vm.cardItemsState.value is CardItemsState.Loaded }
        val rows = (vm.cardItemsState.value as CardItemsState.Loaded).items.filterIsInstance<PaymentItemViewModel>()
        assertEquals(listOf("Visa •••• 4242", null), rows.map { it.label })

        vm.onItemClicked(PaymentItemViewModel("card_1", PaymentAction.REMOVE_CARD, rows[0].label, null))
        shadowOf(Looper.getMainLooper()).idle()
        vm.deleteCardById()
        waitFor { backend.cards[user.userId]!!.isEmpty() && vm.cardItemsState.value.let { it is CardItemsState.Loaded && it.items.size == 1 } }
        assertTrue(backend.cards[user.userId]!!.isEmpty())
    }
}
