package com.elmetec.android.xealnfc.ui.torvaRix

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import app.model.UserEntity
import kotlinx.coroutines.runBlocking
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import java.util.concurrent.CopyOnWriteArrayList

/** Job 28: the charge history screen, opened from the profile, pages the driver's sessions from the backend into its list; a row opens its detail with its amounts and address. */
@RunWith(RobolectricTestRunner::class)
class TorvaRixFragmentTest {
    private val backend = BackendStandIn().start()

    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null }

    private fun shownText(text: String) = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun transaction(id: String, charger: String): JsonObject = JsonParser.parseString(
        """{"transactionId":"$id","chargerName":"$charger","status":"PAID",
           "location":{"name":"Depot","unit":"PER_KWH","perUnit":0.3,"level":"L2"},
           "payment":{"type":"card","details":{"last4":"4242","brand":"visa"},"totalCost":4.5},
           "address":{"addressLine1":"1 Main St","city":"Makati","state":"NCR","zipCode":"1200"},
           "session":{"co2":1.0,"kwhConsumed":15.0,"chargingStartedAt":1700000000000,"chargingEndedAt":1700003600000}}"""
    ).asJsonObject

    @Test
    fun historyListsTheSessionsTheBackendHolds() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        runBlocking { component.getUserDao().updateUser(UserEntity(1, user.userId, "driver@example.com", "Ada", "Lee", "", false, 1, true)) } // the profile shows its rows under the driver's name
        backend.transactions[user.userId] = CopyOnWriteArrayList(listOf(transaction("t1", "Bay 1"), transaction("t2", "Bay 2")))

        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.ui_user_profile) // the profile tab, then its Charge history row
        val history = { composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == activity.getString(R.string.menu_charge_history) } == true } }
        turnUntil { history() != null }
        history()!!.config[SemanticsActions.OnClick].action!!.invoke()
        var list: RecyclerView? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.findViewById<android.view.View>(R.id.nav_host_fragment)?.let { findList(it) }
            if ((list?.adapter?.itemCount ?: 0) < 2) Thread.sleep(50)
        }
        assertEquals(R.id.ui_user_sessions, activity.navController.currentDestination?.id)
        assertEquals(2, list!!.adapter!!.itemCount)
        val firstRow = list!!.getChildAt(0) as android.view.ViewGroup
        assertEquals("Bay 1", (firstRow.getChildAt(0) as android.widget.TextView).text.toString())

        firstRow.performClick() // its detail, from the stored page
        turnUntil { activity.navController.currentDestination?.id == R.id.torvaRixDetailFragment && shownText("Bay 1") }
        assertTrue(shownText("Bay 1"))
        assertTrue(shownText("₱4.50")) // the total, formatted
        assertTrue(shownText("1 Main St, Makati, NCR 1200"))
        assertTrue(shownText("Paid")) // the payment status in words
    }

    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
