/*
 * Runs one no-argument action chosen by kind against a captured target. It returns either Unit or
 * a value read from the target. Some branches only read a property, such as a flow, a UI state or
 * a current config value. Others start an activity, post an event, flip a state, open a file
 * stream or start background work. The secondary constructor keeps only its context and fixes kind
 * to 3, and any kind below 0 or above 11 falls into the last branch.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.j0_2
import app.afterpay.AfterpayInfoElement
import app.auth.AuthSession
import app.auth.GoogleAuthenticator
import app.charging.ChargeSessionViewModel
import app.dpo.TestNetworkUploadDataCoroutine
import app.dpo.TestNetworkViewModel
import app.files.FileTarget
import app.fwupdate.FwUpdateAvailableViewModel
import app.functions.Thunk
import app.helpers.SharedHelpers
import app.lambdas2.ScreenEvent
import app.lifecycle.LifecycleScopes
import app.locale.LocaleProvider
import app.screens.ChargerEvent
import app.state.ObservableState
import app.tasks.PendingTask
import app.text.TextPatterns
import app.ui.hilt.ReadyToChargeViewModel
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.jvm.functions.Function1

class SwitchRunnable(val target: Any?, val kind: Int) : Thunk {
    /**
     * The provider argument is thrown away; the context becomes the target, and the kind 3 branch
     * later uses it to start the activity.
     */
    constructor(provider: AfterpayInfoElement, koin: Context) : this(koin, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as PendingTask).run()
                Unit
            }
            // Returns the flow object itself, not a value collected from it.
            1 -> (target as ReadyToChargeViewModel).optionsFlow
            2 -> {
                (target as FwUpdateAvailableViewModel).navigateEvent.post(null)
                Unit
            }
            3 -> {
                // Only the first locale of the current list is used.
                val locale = LocaleProvider.instance.current().first()
                val currentLanguage = locale.platformLocale.language.lowercase(Locale.ROOT)
                val currentCountry = locale.platformLocale.country.uppercase(Locale.ROOT)
                // The language is lowercased and the country uppercased with the root locale, so a
                // locale of en-AU gives the page name en_AU.
                val url = String.format("https://static.afterpay.com/modal/%s.html", currentLanguage + "_" + currentCountry)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                (target as Context).startActivity(intent)
                Unit
            }
            4 -> (target as ChargeSessionViewModel).uiState
            5 -> {
                (target as com.stripe.android.paymentsheet.M_2).W.c(com.stripe.android.paymentsheet.J_2.b_2.a)
                Unit
            }
            // Reads the config's value at the moment of the call, so later changes are not seen by
            // the caller.
            6 -> (target as AuthSession).config.value
            7 -> {
                val k = com.stripe.android.selmenix.f_2.a_2.a
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any?, Any?>).invoke(k)
                Unit
            }
            8 -> {
                (target as ChargerEvent.Closing).actions.handle(ScreenEvent.Closed)
                Unit
            }
            9 -> {
                val file = File((target as FileTarget).path as String)
                // Opening the stream creates the file or cuts an existing one to zero length
                // before the next call runs, and that call's result is what this branch returns.
                val fileOutputStream = FileOutputStream(file)
                io.sentry.instrumentation.file.j_2.a_2.a(fileOutputStream, file)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as ObservableState<Boolean>
                @Suppress("UNUSED_VARIABLE")
                val pattern = TextPatterns.upperCasePattern
                // Flips the stored Boolean; false becomes true and true becomes false.
                state.value = !(state.value as Boolean)
                Unit
            }
            11 -> {
                val deleteAccountFragment = target as DeleteAccountFragment
                val handler = deleteAccountFragment.authenticateWithGoogle
                val scope = LifecycleScopes.scopeOf(deleteAccountFragment)
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this branch only works while the fragment has a host activity.
                val activity = deleteAccountFragment.requireActivity()
                GoogleAuthenticator.authenticate(handler, scope, activity, deleteAccountFragment.viewModel)
                Unit
            }
            else -> {
                val testNetworkViewModel = target as TestNetworkViewModel
                // Hands a new TestNetworkUploadDataCoroutine for this view model to
                // SharedHelpers.launch and returns Unit whatever that launch produces.
                SharedHelpers.launch(j0_2.a(testNetworkViewModel), null, null, TestNetworkUploadDataCoroutine(testNetworkViewModel), 3)
                Unit
            }
        }
    }
}
