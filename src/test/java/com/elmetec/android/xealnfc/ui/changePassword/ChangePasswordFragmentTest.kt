package com.elmetec.android.xealnfc.ui.changePassword

import com.elmetec.android.xealnfc.tapShown
import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di3.AppComponent
import authorize.LogInUseCase
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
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

/** Current, new and repeated password typed on the change-password screen change the password on the backend. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest {
    private val backend = BackendStandIn().start()
    private val composeRoots = mutableListOf<ViewRootForTest>()
    private lateinit var activity: MainActivity

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null; backend.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun node(tag: String): SemanticsNode {
        var node: SemanticsNode? = null
        waitFor {
            node = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            node != null
        }
        return node!!
    }

    private fun texts() = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun type(current: String, new: String, confirm: String) {
        for ((field, text) in listOf("CurrentPasswordField" to current, "NewPasswordField" to new, "ConfirmPasswordField" to confirm)) {
            node(field).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idle()
        }
    }

    /** Signs the driver in (password "secret1") and opens the change-password screen from the app's start. */
    private fun openScreen(): BackendStandIn.User {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val bus = component.eventBusProvider.get()
        runBlocking {
            val response = LogInUseCase(component.apiClients.authRepository, bus).executeAsCoroutine(LogInUseCase.LogInParams("driver@example.com", "secret1"))!!
            RegisterUserUseCase(component.tokenHelperProvider.get(), component.userDao, bus)
                .executeAsCoroutine(RegisterUserUseCase.RegisterParams("driver@example.com", response))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_settings_to_change_password)
        idle()
        return user
    }

    @Test
    fun typedPasswordsChangeThePassword() {
        val user = openScreen()
        type("secret1", "Newer1234", "Newer1234")
        node("ContinueButton").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { user.password == "Newer1234" }

        assertEquals("Newer1234", user.password)
    }

    /** Continue stays off without the current password, for a new one shorter than 8, without an upper-case letter or a digit, or unlike its confirmation. */
    @Test
    fun incompleteOrWeakPasswordsKeepContinueOff() {
        openScreen()
        for ((current, new, confirm) in listOf(Triple("", "Newer1234", "Newer1234"), Triple("secret1", "Newer12", "Newer12"),
                Triple("secret1", "newer1234", "newer1234"), Triple("secret1", "Newerabcd", "Newerabcd"), Triple("secret1", "Newer1234", "Newer1235"))) {
            type(current, new, confirm)
            assertTrue(new + confirm, node("ContinueButton").config.contains(SemanticsProperties.Disabled))
        }
    }

    /** A wrong current password is refused by the backend: the error dialog shows its reason and the password stays. */
    @Test
    fun wrongCurrentPasswordShowsTheRefusal() {
        val user = openScreen()
        type("wrong1", "Newer1234", "Newer1234")
        node("ContinueButton").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { texts().contains("Wrong current password") }

        // The refusal (an HTTP 400) carries the server's reason, which the error dialog shows.
        assertTrue(texts().contains("Wrong current password"))
        assertEquals("secret1", user.password)
    }

    /** Back, tapped on the screen, leaves it for the screen it was opened from. */
    @Test
    fun tappedBackLeavesTheScreen() {
        openScreen()
        tapShown(activity.window.decorView, node("backArrow"), "Back")
        waitFor { activity.navController.currentDestination?.id == R.id.navMainFragment }

        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }
}
