package app.gethelp

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.elmetec.android.xealnfc.waitFor
import standin.backend.BackendStandIn

/** The get-help form's submit uploads the issue (vehicle, contact preference, phone, the session and charger it was opened for) with the logs; closing leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class GetHelpSubmitTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null; backend.stop() }

    @Test
    fun submittedIssueIsUploaded() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        component.createLogHelper().log("charger did not start")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // opened for a session at a charger (both ids go into the report)
        activity.navController.navigate(R.id.getHelpFragment, bundleOf("sessionId" to "s-62", "chargerId" to "XC000000000062"))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val vm = ViewModelProvider(fragment)[GetHelpViewModel::class.java]
        SubmitClickListener(vm).invoke("Birch", "B-Volt", true, true, "555", "Broken")
        repeat(100) { if (!vm.uiState.value.submitted) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(vm.uiState.value.submitted)
        val body = String(backend.feedback.single())
        assertTrue(body.contains("Broken\nMake:Birch, Model:B-Volt\nContact Preference:Phone and Email\nPhone Number:555"))
        assertTrue(body, body.contains("s-62") && body.contains("XC000000000062"))

        // "Contact support", then the sent card's close, as the screen sends them (a null event): the screen leaves
        vm.supportEvent.value = null
        vm.successEvent.value = null
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(R.id.getHelpFragment, activity.navController.currentDestination?.id)
    }

    /** Contact support, tapped, opens the dialer on a phone number (the one the bundled FAQ page dials), not on the words "Support phone number". */
    @Test
    fun contactSupportDialsTheSupportNumber() {
        val roots = mutableListOf<ViewRootForTest>()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The device has a dialer.
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        shadowOf(activity.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        activity.navController.navigate(R.id.getHelpFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val button = { roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "PhoneNumberButton" } }
        waitFor { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString(), dial.data!!.schemeSpecificPart.matches(Regex("\\+?[0-9]+")))
    }
}
