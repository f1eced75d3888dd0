package com.elmetec.android.xealnfc.ui.deleteAccount

import android.os.Looper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.ble.home.EndSessionCoroutine
import app.ble.home.ReturnHomeInCurrentlyChargingAction
import app.ui.binding.AddCardBindingBase
import app.ui.binding.ListScreenBindingBase
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import com.elmetec.android.xealnfc.ui.home.signInBeside
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Config
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.waitFor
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

/**
 * Settings' account row opens the delete-account screen; it shows its two warnings; its button, once confirmed, removes the user on the backend,
 * clears the tokens and opens the sign-in choice, with nothing behind it. A user with unpaid billings is asked for a card to pay them instead.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val user by lazy { backend.addUser("driver@example.com", "secret1", userType = 1) }
    private val tokens = component.tokenHelperProvider.get()

    @After
    fun stop() = backend.stop()

    /** Signs the user in, opens the screen and presses its delete button. */
    private fun pressDelete(): MainActivity {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        backend.issueTokens(user.userId).let { tokens.save(it.first, it.second) }
        return pressDelete(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    /** Opens the screen from settings' account row and presses its delete button. */
    private fun pressDelete(activity: MainActivity): MainActivity {
        activity.navController.navigate(R.id.settingsFragment)
        waitFor { (activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)?.adapter?.itemCount ?: 0) >= 5 }
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)!!
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(0).performClick()  // the account row
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, shown(activity).findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        shown(activity).findViewById<View>(R.id.action_button).performClick()
        return activity
    }

    private fun shown(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    /** The positive button of the shown dialog that asks to confirm the deletion. */
    private fun confirmButton() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstOrNull { it.findViewById<TextView>(R.id.messageText)?.text == it.context.getString(R.string.delete_account_dialog_msg) }
        ?.findViewById<View>(R.id.positiveButton)

    @Test
    fun deletingRemovesTheUserAndSignsOut() {
        val activity = pressDelete()
        waitFor { confirmButton() != null }
        confirmButton()!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.signature_view }
        assertEquals(R.id.signature_view, activity.navController.currentDestination?.id)
        assertFalse(backend.users.containsKey(user.userId))
        assertTrue(tokens.tokenParts.isEmpty())
        // The deleted user's screens are off the stack: the phone's Back on the sign-in choice leaves the app.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** A session charged at the BLE home, ended after the driver removed the card, is unpaid; the delete button opens the card screen,
     *  whose card pays it, and the delete button then asks to confirm. */
    @Test
    @Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
    fun unpaidUserIsAskedForACardThatPaysThenConfirms() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("stripe_base_url", backend.stripeBaseUrl).commit()
        val charger = NfcChargerStandIn(chargerId = "XC000000000041", pricePerKwh = 3600.0, priceUnit = 0)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:41")
        val home = signInBeside(backend, charger, peripheral, withCard = true)
        val activity = home.requireActivity() as MainActivity
        activity.navController.navigate(R.id.paymentSelectFragment)  // payment methods: edit, the card, remove
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { shown(activity).findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 2 }
        DataBindingUtil.findBinding<ListScreenBindingBase>(shown(activity))!!.actionButton.performClick()
        shown(activity).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { backend.cards.values.single().isEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        advertising(peripheral) { turnUntil { home.homeViewModel.chargingSession.value != null } }
        runBlocking { ReturnHomeInCurrentlyChargingAction(home.homeViewModel)() }  // Stop Charging, then confirm the end of the session
        EndSessionCoroutine(home.homeViewModel).run()
        turnUntil { backend.sessions.size == 2 }

        pressDelete(activity)
        waitFor { activity.navController.currentDestination?.id == R.id.addCardFragment }
        assertEquals(R.id.addCardFragment, activity.navController.currentDestination?.id)
        val card = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as AddCardFragment)
        assertTrue(card.fromDeleteUnpaid)
        (card.binding as AddCardBindingBase).run {
            numberInput.setText("4242424242424242"); cvvInput.setText("1230"); expiryInput.setText("123"); nameInput.setText("94105")
            shadowOf(Looper.getMainLooper()).idle()
            primaryButton.performClick()
        }
        waitFor { activity.navController.currentDestination?.id == R.id.deleteAccountFragment }
        shown(activity).findViewById<View>(R.id.action_button).performClick()
        waitFor { confirmButton() != null }
        assertEquals("PAID", backend.transactions.values.single().single().get("status").asString)
        assertTrue(confirmButton() != null)
    }
}
