package com.elmetec.android.xealnfc.ui.deleteAccount

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.waitFor
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * Job 20: settings' account row opens the delete-account screen; it shows its two warnings; its button, once confirmed, removes the user on the backend,
 * clears the tokens and opens the sign-in choice. A user with unpaid billings gets the before-you-delete alert instead (job 41).
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val user = backend.addUser("driver@example.com", "secret1", userType = 1)
    private val tokens = component.tokenHelperProvider.get()

    @After
    fun stop() = backend.stop()

    /** Signs the user in, opens the screen and presses its delete button. */
    private fun pressDelete(): MainActivity {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        backend.issueTokens(user.userId).let { tokens.save(it.first, it.second) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingsFragment)
        waitFor { (activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)?.adapter?.itemCount ?: 0) >= 5 }
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)!!
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(0).performClick()  // the account row
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(2, view.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        view.findViewById<View>(R.id.action_button).performClick()
        return activity
    }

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
    }

    @Test
    fun unpaidUserGetsTheAlertAndIsNotDeleted() {
        backend.unpaid[user.userId] = true
        backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
        val activity = pressDelete()
        waitFor { activity.navController.currentDestination?.id == R.id.fullScreenAlertFragment }
        assertEquals(R.id.fullScreenAlertFragment, activity.navController.currentDestination?.id)
        assertEquals("card_1", activity.navController.currentBackStackEntry!!.arguments!!.getString("ACTIVE_CARD_ID"))
        assertNull(confirmButton())
        assertTrue(backend.users.containsKey(user.userId))
        assertFalse(tokens.tokenParts.isEmpty())
    }
}
