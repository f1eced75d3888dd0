package com.elmetec.android.xealnfc.ui.payment

import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBindingBase
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** Opens settings (as the account screens reach it) and taps its row [row] (3: badge, 4: bill); returns the screen it opened. */
fun openFromSettings(activity: MainActivity, row: Int): androidx.fragment.app.Fragment {
    activity.navController.navigate(R.id.settingsFragment)
    shadowOf(Looper.getMainLooper()).idle()
    val rows = activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)!!
    waitFor { (rows.adapter?.itemCount ?: 0) == 5 }
    rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
    rows.getChildAt(row).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
}

/** The payment methods screen lists the backend's cards; in edit mode a tapped card is removed once confirmed. */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun alert() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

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
        val view = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount == 2 }
        assertEquals("Visa •••• 4242", (list.getChildAt(0) as ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })

        list.getChildAt(0).performClick() // outside edit mode a tap removes nothing
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(alert())
        val editButton = DataBindingUtil.findBinding<ListScreenBindingBase>(view)!!.actionButton
        assertEquals(activity.getString(R.string.list_edit), editButton.text.toString())
        editButton.performClick() // edit mode
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.list_done), editButton.text.toString())
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { backend.cards[user.userId]!!.isEmpty() && list.childCount == 1 }
        assertEquals(1, list.childCount)
        assertTrue(backend.cards[user.userId]!!.isEmpty())
    }

    /** From the settings' bill row: with no card the add button opens add card; a saved card shows as the
     *  default, and the replace row, once confirmed, opens add card for that card. */
    @Test
    fun addButtonAndReplaceRowOpenAddCard() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = openFromSettings(activity, 4).requireView()
        val binding = DataBindingUtil.findBinding<ListScreenBindingBase>(view)!!
        waitFor { binding.recyclerView.childCount == 1 }
        binding.actionButton.performClick() // add mode: no card yet
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.addCardFragment, activity.navController.currentDestination?.id)

        backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply {
            addProperty("id", "c1"); addProperty("cardId", "card_1"); addProperty("brand", "Visa"); addProperty("last4", "4242")
        }))
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val list = DataBindingUtil.findBinding<ListScreenBindingBase>(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView())!!
        waitFor { list.recyclerView.childCount == 2 && list.secondList.childCount == 1 }
        val shown = ArrayList<android.view.View>()
        list.secondList.getChildAt(0).findViewsWithText(shown, "Visa •••• 4242", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        list.recyclerView.getChildAt(1).performClick() // the replace row
        shadowOf(Looper.getMainLooper()).idle()
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.addCardFragment, activity.navController.currentDestination?.id)
        assertEquals("card_1", activity.navController.currentBackStackEntry?.arguments?.getString("ACTIVE_CARD_ID"))
    }
}
