package com.elmetec.android.xealnfc.ui.addCard

import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import android.widget.EditText
import app.di3.AppComponent
import app.ui.binding.AddCardBindingBase
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import androidx.recyclerview.widget.RecyclerView
import com.elmetec.android.xealnfc.ui.payment.openFromSettings
import androidx.core.os.bundleOf
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

/** Card fields typed through their masks become a card token, and the backend stores the card. */
@RunWith(RobolectricTestRunner::class)
class AddCardFragmentTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** Signs [user] in on the backend stand-in and starts the app. */
    private fun signIn(user: BackendStandIn.User): MainActivity {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).putString("stripe_base_url", backend.stripeBaseUrl).commit()
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Types a Visa card on the open add-card screen and returns the screen. */
    private fun fillCard(activity: MainActivity): AddCardFragment {
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as AddCardFragment
        val binding = fragment.binding as AddCardBindingBase
        binding.numberInput.setText("4242424242424242")
        binding.cvvInput.setText("1230")
        binding.expiryInput.setText("123")
        binding.nameInput.setText("94105")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** Types a Visa card on the open add-card screen, presses the button and waits for the screen to leave. */
    private fun typeCard(activity: MainActivity) {
        val binding = fillCard(activity).binding as AddCardBindingBase
        assertEquals("4242 4242 4242 4242", binding.numberInput.text.toString())
        binding.primaryButton.performClick()
        waitFor { activity.navController.currentDestination?.id != R.id.addCardFragment }
    }

    /** From the settings' bill row the add row opens add card (the payment key comes from the app's setting); the saved
     *  card is listed on return. */
    @Test
    fun typedCardIsTokenizedAndSavedToTheBackend() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val activity = signIn(user)
        val rows = openFromSettings(activity, 4).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.childCount == 1 }
        rows.getChildAt(0).performClick() // the add row
        typeCard(activity)
        val card = backend.cards[user.userId]!!.single()
        assertEquals("4242" to "Visa", card.get("last4").asString to card.get("brand").asString)
        assertEquals(R.id.paymentSelectFragment, activity.navController.currentDestination?.id)
    }

    /** A replaced card (ACTIVE_CARD_ID, as the replace row opens it) takes the first card's place; the others stay. */
    @Test
    fun aReplacedCardTakesTheFirstCardsPlaceAndTheOthersStay() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        backend.cards[user.userId] = CopyOnWriteArrayList(listOf("card_1", "card_2").map { id -> JsonObject().apply { addProperty("cardId", id) } })
        val activity = signIn(user)
        activity.navController.navigate(R.id.addCardFragment, bundleOf("ACTIVE_CARD_ID" to "card_1"))
        typeCard(activity)
        assertEquals(listOf("4242", null), backend.cards[user.userId]!!.map { it.get("last4")?.asString })
        assertEquals("card_2", backend.cards[user.userId]!![1].get("cardId").asString)
    }

    /** The harmless mistake the form checks for: a card number its mask does not complete keeps the button off. */
    @Test
    fun incompleteCardNumberKeepsTheButtonOff() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.addCardFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as AddCardFragment).binding as AddCardBindingBase
        binding.numberInput.setText("42424242")
        binding.cvvInput.setText("1230")
        binding.expiryInput.setText("123")
        binding.nameInput.setText("94105")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.primaryButton.isEnabled)
        binding.numberInput.setText("4242424242424242")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.primaryButton.isEnabled)
    }

    /** A card submitted while the backend can't be reached shows the error, and the progress dialog goes away. */
    @Test
    fun aFailedSubmitShowsTheErrorAndClosesTheProgressDialog() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val activity = signIn(user)
        activity.navController.navigate(R.id.addCardFragment)
        val fragment = fillCard(activity)
        val binding = fragment.binding as AddCardBindingBase
        backend.stop()
        binding.primaryButton.performClick()
        assertTrue(fragment.progressDialog!!.isShowing)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertFalse(fragment.progressDialog!!.isShowing)
        assertEquals(R.id.addCardFragment, activity.navController.currentDestination?.id)
    }
}
