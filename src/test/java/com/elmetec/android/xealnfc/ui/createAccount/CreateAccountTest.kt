package com.elmetec.android.xealnfc.ui.createAccount

import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.FormBinding
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 15: names and e-mail on the first step, a password on the second: the account exists, the app is signed in and asks for the phone. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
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
    fun twoStepsCreateTheAccountAndGoOnToThePhone() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_choose_sign_up_to_create_account_email)
        idle()
        val email = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val form = DataBindingUtil.getBinding<FormBinding>(email.requireView())!!
        form.firstInputLayout.editText!!.setText("Ada")
        form.secondInputLayout.editText!!.setText("Lovelace")
        form.thirdInputLayout.editText!!.setText("ada@example.com")
        idle()
        form.actionButton.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.createAccountPasswordFragment }

        for (field in listOf("PasswordField", "ConfirmPasswordField")) {
            node(field).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Secret123"))
            idle()
        }
        node("ContinueButton").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.navController.currentDestination?.id == R.id.ui_phone }

        assertEquals(R.id.ui_phone, activity.navController.currentDestination?.id)
        val user = backend.users.values.single()
        assertEquals(listOf("ada@example.com", "Secret123", "Ada", "Lovelace"), listOf(user.email, user.password, user.firstName, user.lastName))
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.first()])
    }
}
