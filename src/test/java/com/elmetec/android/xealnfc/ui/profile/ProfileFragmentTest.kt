package com.elmetec.android.xealnfc.ui.profile

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.ui.binding.SignInBinding
import com.elmetec.android.xealnfc.shownBinding
import com.elmetec.android.xealnfc.tapOnLoggedOut
import com.elmetec.android.xealnfc.tapShown
import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.turnUntil
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di3.AppComponent
import authorize.LogInUseCase
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import standin.backend.BackendStandIn

/** 21, 23, 33 and 35: the profile screen of a signed-in driver or admin: its menu (settings, change password), tutorial, Send Logs, and logging out. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val backend = BackendStandIn().start()
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null; backend.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(): List<SemanticsNode> = composeRoots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun shownText(text: String) = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** Presses the composable whose test tag or text is [label] (the first one with a click action). */
    private fun press(label: String) {
        var node: SemanticsNode? = null
        repeat(50) {
            node = nodes().firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (n.config.getOrNull(SemanticsProperties.TestTag) == label ||
                        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true)
            }
            if (node == null) { Thread.sleep(50); idle() }
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private lateinit var component: AppComponent

    /** Signs the driver in as the login screen does, then opens the profile tab. */
    private fun openProfileSignedIn(): MainActivity {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        backend.addUser("driver@example.com", "secret1", firstName = "Ada", userType = 1)
        val bus = component.eventBusProvider.get()
        runBlocking {
            val response = LogInUseCase(component.apiClients.authRepository, bus).executeAsCoroutine(LogInUseCase.LogInParams("driver@example.com", "secret1"))!!
            RegisterUserUseCase(component.tokenHelperProvider.get(), component.userDao, bus)
                .executeAsCoroutine(RegisterUserUseCase.RegisterParams("driver@example.com", response))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A device whose credentials come from the provider app (the stand-in), not from a platform service.
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        activity.navController.navigate(R.id.ui_user_profile)
        idle()
        return activity
    }

    /** From the start: the logged-out screen's log in, sign in with e-mail, [email] and "secret1" typed in, log in. */
    private fun signInByTaps(email: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        activity.tapOnLoggedOut { it.actionButton }
        activity.shownBinding<SignInBinding>().primaryButton.performClick()  // sign in with e-mail
        idle()
        activity.findViewById<EditText>(R.id.login_email_edit_text)!!.setText(email)
        activity.findViewById<EditText>(R.id.login_password_edit_text)!!.setText("secret1")
        idle()
        activity.findViewById<View>(R.id.primary_button)!!.performClick()
        return activity
    }

    /** 21 and 23 for an admin: the admin tools' bottom bar opens the profile, whose change password changes it; Back returns to the
     *  admin tools with the Charging tab checked, whose Profile tab opens the profile again with one tap; its upload control opens the
     *  upload queue; then the admin logs out. */
    @Test
    fun adminReachesTheProfileFromTheAdminToolsChangesThePasswordAndLogsOut() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val admin = backend.addUser("admin@example.com", "secret1", userType = 2)
        val activity = signInByTaps("admin@example.com")
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
        val bar = activity.findViewById<View>(R.id.bottomNav)
        turnUntil { bar.isShown }
        assertTrue(bar.isShown)  // a tap reaches only a shown bar
        // The unchecked tab's light grey label reads on its tab's ground (it sat on a dark grey oval, partly on teal)
        val profileTab = bar.findViewById<View>(R.id.ui_user_profile)
        val ground = (profileTab.background.current as? ColorDrawable)?.color
        assertTrue("$ground", ground != null && ColorUtils.calculateContrast(profileTab.findViewById<TextView>(R.id.navigation_bar_item_small_label_view).currentTextColor, ground) >= 4.5)
        bar.findViewById<View>(R.id.ui_user_profile).performClick()
        idle()

        press(activity.getString(R.string.menu_change_password))
        for ((field, text) in listOf("CurrentPasswordField" to "secret1", "NewPasswordField" to "Newer1234", "ConfirmPasswordField" to "Newer1234")) {
            waitFor { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == field } }
            nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == field }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idle()
        }
        press("ContinueButton")
        waitFor { admin.password == "Newer1234" }
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()  // back to the admin tools: the Charging tab's screen for an admin
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav && bar.isShown }
        assertTrue(activity.findViewById<BottomNavigationView>(R.id.bottomNav).menu.findItem(R.id.ui_charging_list_fragment).isChecked)
        bar.findViewById<View>(R.id.ui_user_profile).performClick()  // one tap opens the profile again
        idle()
        assertEquals(R.id.ui_user_profile, activity.navController.currentDestination?.id)
        // The upload-queue control shows its word, and a finger tap on it opens the queue.
        waitFor { shownText(activity.getString(R.string.upload_data)) != null }
        composeRoots.filter { it.view.isAttachedToWindow }.forEach { @OptIn(ExperimentalComposeUiApi::class) it.measureAndLayoutForTest() } // a drawn frame's layout
        tapShown(activity.window.decorView, shownText(activity.getString(R.string.upload_data))!!, "Upload data")
        waitFor { shownText(activity.getString(R.string.upload_queue_title)) != null }
        assertTrue(shownText(activity.getString(R.string.upload_queue_title)) != null)
        press(activity.getString(R.string.profile_view_tutorial))
        press("logOutConfirm")
        waitFor { activity.navController.currentDestination?.id == R.id.onboarding }

        assertEquals("Newer1234", admin.password)
        assertEquals(R.id.onboarding, activity.navController.currentDestination?.id)
        assertTrue(component.tokenHelperProvider.get().tokenParts.isEmpty())
    }

    /** View tutorial opens the tutorial. */
    @Test
    fun menuItemAndTutorialButtonOpenTheirScreens() {
        val activity = openProfileSignedIn()
        press(activity.getString(R.string.menu_settings))
        val settings = activity.navController.currentDestination?.id
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        press(activity.getString(R.string.view_tutorial))
        assertEquals(R.id.settingsFragment, settings)
        assertEquals(R.id.tutorialFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun sendLogsShowsAfterALoginAndSendsTheAppLog() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).putString("flags_base_url", backend.flagsBaseUrl).commit()
        backend.addUser("driver@example.com", "secret1", firstName = "Ada", userType = 1)
        backend.flags["IS_SEND_LOGS_VISIBLE"] = true to null
        val activity = signInByTaps("driver@example.com")
        waitFor { activity.navController.currentDestination?.id == R.id.navMainFragment }
        activity.navController.navigate(R.id.ui_user_profile)
        idle()

        press("Send Logs")
        waitFor { backend.feedback.isNotEmpty() }
        val report = String(backend.feedback.single(), Charsets.ISO_8859_1)
        assertTrue(report.contains("Logs sent from the profile") && report.contains("driver@example.com") && report.contains(".log.gzip"))
    }

    @Test
    fun confirmedLogoutSignsOutEverywhere() {
        val activity = openProfileSignedIn()
        val accessToken = component.tokenHelperProvider.get().tokenParts.first()

        press(activity.getString(R.string.profile_view_tutorial))
        press("logOutConfirm")
        repeat(100) { if (component.tokenHelperProvider.get().tokenParts.isNotEmpty()) { Thread.sleep(50); idle() } }

        assertTrue(component.tokenHelperProvider.get().tokenParts.isEmpty())
        assertFalse(backend.accessTokens.containsKey(accessToken))
        assertNull(runBlocking { component.userDao.getUser() })
        // The dialog closes and the app opens the logged-out screen.
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.onboarding) { Thread.sleep(50); idle() } }
        assertEquals(R.id.onboarding, activity.navController.currentDestination?.id)
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "logOutConfirm" })
    }
}
