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
import app.ui.binding.ToggleCardBinding
import com.elmetec.android.xealnfc.shownBinding
import com.elmetec.android.xealnfc.tapOnLoggedOut
import authorize.LogInUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Names and e-mail on the first step, a password on the second: the account exists, the app is signed in and asks for the phone. */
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

    private val component get() = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    /** Opens the first step from the app's start and types the names and [email] into its form. */
    private fun emailStep(email: String): Pair<MainActivity, FormBinding> {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.tapOnLoggedOut { it.subtitleText }
        activity.shownBinding<ToggleCardBinding>().run { enableToggle.performClick(); idle(); googleSignIn.performClick() }  // terms, then sign up with e-mail
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val form = DataBindingUtil.getBinding<FormBinding>(fragment.requireView())!!
        form.firstInputLayout.editText!!.setText("Ada")
        form.secondInputLayout.editText!!.setText("Lovelace")
        form.thirdInputLayout.editText!!.setText(email)
        idle()
        return activity to form
    }

    private fun typePasswords(password: String, confirm: String) {
        for ((field, text) in listOf("PasswordField" to password, "ConfirmPasswordField" to confirm)) {
            node(field).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idle()
        }
    }

    @Test
    fun twoStepsCreateTheAccountAndGoOnToThePhone() {
        val (activity, form) = emailStep("ada@example.com")
        form.actionButton.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.createAccountPasswordFragment }

        typePasswords("Secret123", "Secret123")
        node("ContinueButton").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.navController.currentDestination?.id == R.id.ui_phone }

        assertEquals(R.id.ui_phone, activity.navController.currentDestination?.id)
        val user = backend.users.values.single()
        assertEquals(listOf("ada@example.com", "Secret123", "Ada", "Lovelace"), listOf(user.email, user.password, user.firstName, user.lastName))
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.first()])
        // The new account can sign in later.
        assertNotNull(runBlocking { LogInUseCase(component.apiClients.authRepository, component.eventBusProvider.get())
            .executeAsCoroutine(LogInUseCase.LogInParams("ada@example.com", "Secret123")) })
    }

    /** A malformed email gets the field's error and a registered one is refused by the backend, whose message says it is taken: either way the step stays. */
    @Test
    fun malformedOrRegisteredEmailStaysOnTheFirstStep() {
        backend.addUser("taken@example.com", "Secret123")
        val (activity, form) = emailStep("ada@example")
        form.actionButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.lbl_invalid_email), form.thirdInputLayout.error)

        form.thirdInputLayout.editText!!.setText("taken@example.com")
        idle()
        assertNull(form.thirdInputLayout.error)
        form.actionButton.performClick()
        waitFor { form.messageView.text.isNotEmpty() }
        assertEquals(R.id.createAccountEmailFragment, activity.navController.currentDestination?.id)
        assertEquals("An account with this e-mail address already exists", form.messageView.text.toString())
    }

    /** Continue stays off for a password shorter than 8, without an upper-case letter or a digit, or unlike its confirmation (which says so). */
    @Test
    fun weakOrUnmatchedPasswordKeepsContinueOff() {
        val (activity, form) = emailStep("ada@example.com")
        form.actionButton.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.createAccountPasswordFragment }
        for (weak in listOf("Secret1", "secret123", "Secretabc")) {
            typePasswords(weak, weak)
            assertTrue(weak, node("ContinueButton").config.contains(SemanticsProperties.Disabled))
        }
        typePasswords("Secret123", "Secret124")
        assertTrue(node("ContinueButton").config.contains(SemanticsProperties.Disabled))
        assertTrue(composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.passwords_do_not_match) } })
        typePasswords("Secret123", "Secret123")
        assertTrue(!node("ContinueButton").config.contains(SemanticsProperties.Disabled))
        assertTrue(backend.users.isEmpty())
    }
}
