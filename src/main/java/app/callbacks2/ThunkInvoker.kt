/*
 * Runs one of many small deferred actions through a single callable: the constructor stores a
 * receiver and an integer selector, and each invoke casts the receiver to the type that selector
 * expects, then reads a value from it, launches a coroutine on its scope, or calls a callback. The
 * casts are not checked against the selector, so a receiver of the wrong type for its kind fails
 * with ClassCastException when invoked, not when constructed.
 */
package app.callbacks2

import android.app.Application
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.actions.ButtonEvent
import app.cache.ChargerCacheHolder
import app.callbacks.SwitchRunnable
import app.descriptors.PolymorphicDescriptorInit
import app.installation.coroutines.DetailViewModel
import app.login.LoginViewModel
import app.paymentsheet.edit.SheetResult
import app.permissions.PermissionsViewModel
import app.providers.ProviderHolder
import app.reboot.RebootViewModel
import app.state.MutableStateHolder
import app.ui.LambdaHolder
import com.stripe.android.PaymentConfiguration
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Implements a no-argument function returning Any?, so one instance can go wherever such a lambda
 * is expected; kinds 0 to 16 pick a branch and any other value reads the login username error.
 */
class ThunkInvoker(
    val source: Any?,
    val kind: Int,
) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val b = source
        when (kind) {
            // Kind 0 returns the card list LiveData itself, not a snapshot, so observers see later
            // reloads.
            0 -> return (b as PaymentMethodsViewModel).cardItems
            1 -> {
                val g = b as PermissionsViewModel
                // The coroutine runs on the view model scope, so it is cancelled if that scope
                // ends; dismissing the disclosures does not wait for it.
                g.viewModelScope.launch { onEnableBackgroundLocation(g) }
                g.dismissDisclosures(false)
                return Unit
            }
            // Builds an open polymorphic descriptor for the serializer and wraps it with the
            // serializer's base class as context.
            2 -> { val d = b as PolymorphicSerializer<*>; val f = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, builder = PolymorphicDescriptorInit(d, 6)); return ContextDescriptor(f, d.baseClass) }
            3 -> return (b as DetailViewModel).state
            // Tied to the view lifecycle, so the guide action stops when the fragment's view is
            // destroyed.
            4 -> { val fragment = b as ManageChargerFragment; fragment.viewLifecycleOwner.lifecycleScope.launch { commissioningGuideClickAction(fragment) }; return Unit }
            5 -> { val f = Stripe3ds2TransactionActivity.f; val view = (b as Stripe3ds2TransactionActivity).layoutInflater.inflate(2131558628, null, false) ?: throw NullPointerException("rootView"); return ja.a_2(view as FragmentContainerView) }
            6 -> return (b as ChargerCacheHolder).cache.load()
            7 -> { val f = b as RebootViewModel; f.viewModelScope.launch { rebootJob(f) }; return Unit }
            // Toggles a Boolean stored as Any; a null or non-Boolean value throws.
            8 -> { val g = b as MutableStateHolder; g.value = !(g.value as Boolean); return Unit }
            // True only for a live-mode publishable key; test keys give false.
            9 -> return (b as Provider<PaymentConfiguration>).get().publishableKey.startsWith("pk_live")
            // Returns null when the intent carries no extra_args.
            10 -> { val u = PaymentAuthWebViewActivity.u; return (b as PaymentAuthWebViewActivity).intent.getParcelableExtra<PaymentBrowserAuthContract.Args>("extra_args") }
            11 -> return (b as ProviderHolder).provider
            12 -> return PaymentConfiguration.getInstance(b as Application).stripeAccountId
            13 -> { val a1 = SheetResult.Closed; (b as (Any?) -> Unit).invoke(a1); return Unit }
            14 -> { val i = PrimaryButton.C_3; (b as SwitchRunnable).invoke(); return Unit }
            // The callback's own result is discarded; the caller always gets Unit.
            15 -> { (b as () -> Any?).invoke(); return Unit }
            16 -> { val s = b as LambdaHolder; s.onEvent.invoke(ButtonEvent.Click); return Unit }
            else -> return (b as LoginViewModel).usernameErrorRes
        }
    }
}
