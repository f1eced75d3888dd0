package com.elmetec.android.xealnfc.ui.changePassword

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 19: current, new and repeated password typed on the change-password screen change the password on the backend. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest {
    private val backend = BackendStandIn().start()
    private val composeRoots = mutableListOf<ViewRootForTest>()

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

    @Test
    fun typedPasswordsChangeThePassword() {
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_settings_to_change_password)
        idle()

        for ((field, text) in listOf("CurrentPasswordField" to "secret1", "NewPasswordField" to "Newer1234", "ConfirmPasswordField" to "Newer1234")) {
            node(field).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idle()
        }
        node("ContinueButton").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { user.password == "Newer1234" }

        assertEquals("Newer1234", user.password)
    }
}
