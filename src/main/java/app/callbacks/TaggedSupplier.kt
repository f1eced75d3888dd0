/*
 * Returns a value from, or runs an action on, an untyped target, with the branch picked by the
 * kind set at construction. Each branch casts the target to its own type, so kind and target must
 * be paired when the object is built. Kinds returning Unit hand new blocks to l7.a_2.r, forward
 * fixed events to functions or update state. The others read fields, build configurations or
 * inflate a layout. Kind 17 keeps a cache in the static J9.k_2.c that later calls reuse, and any
 * unmatched kind resolves through MainActivity.
 */
package app.callbacks

/* Imports of the left-out kinds below:
import Qf.s0_2

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetContractV2
import com.stripe.android.view.PaymentAuthWebView
import com.stripe.android.view.PaymentAuthWebViewActivity
import app.dpo.h1_2
import app.dpo.o1_2
*/
import androidx.navigation.fragment.NavHostFragment
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity

/**
 * Returns a value from, or runs an action on, [target]; the case is chosen by [kind].
 */
class TaggedSupplier(target: Any?, kind: Int) : Function0<Any?> {
    val kind: Int
    val target: Any?

    init {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        when (kind) {
            /* Left out: kinds 18 to 3 copy library internals (stripe-android's PaymentConfiguration cache in 17 and 14; obfuscated na, ke, Ye, Ce, Ed, Fe, l7).
            18 -> {
                val holder = target as na.l
                return holder.c
            }
            17 -> {
                val application = target as Application
                // The static cache is read first, and shared preferences are read only while
                // J9.k_2.c is still null; once it is filled, every later call returns from it
                // directly.
                var cached = J9.k_2.c
                if (cached == null) {
                    val prefs: SharedPreferences = J9.k_2.b_2(application).a
                    // A missing publishable key leaves cached null and ends in the exception
                    // below; a missing account id is passed on as null.
                    val key = prefs.getString("key_publishable_key", null)
                    if (key != null) {
                        cached = J9.k_2(key, prefs.getString("key_account_id", null))
                    }
                    if (cached == null) {
                        throw IllegalStateException(
                            "PaymentConfiguration was not initialized. Call PaymentConfiguration.init()."
                        )
                    }
                    J9.k_2.c = cached
                }
                return cached.a
            }
            16 -> {
                val holder = target as ke.h_2
                return holder.u
            }
            14 -> {
                val configuration = (target as Ye.a_2).get() as J9.k_2
                return configuration.a
            }
            1 -> {
                return (target as Ce.q_2).x
            }
            2 -> {
                val viewModel = target as Ed.i_2
                // Kinds 2, 3, 8 and 19 share this pattern: every call builds a new block object
                // from the view model and a null second argument, then passes it to l7.a_2.r with
                // androidx.lifecycle.j0_2.a of that view model.
                l7.a_2.r(androidx.lifecycle.j0_2.a(viewModel), null, null, Ed.j_2(viewModel, null), 3)
                return Unit
            }
            3 -> {
                val viewModel = target as Fe.z_2
                l7.a_2.r(androidx.lifecycle.j0_2.a(viewModel), null, null, Fe.I_2(viewModel, null), 3)
                return Unit
            }
            */
            4 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            /* Left out: kinds 5 to 23 copy library internals (kotlinx.serialization descriptors, Room's c_2, Compose's state Z.g0_2, stripe-android's payment sheet, customer sheet and auth web view; obfuscated Pd, Xd, qa, vb, Fa, Lb, ja, hb, ub, qe, xe and app.dpo.h1_2/o1_2, which no file of the app holds).
            5 -> {
                val descriptor = target as Of.f_2
                return Bf.m_2.q(descriptor, descriptor.k)
            }
            6 -> {
                val holder = target as Pd.m_2
                return holder.c
            }
            0 -> {
                val tracker = target as androidx.room.c_2
                // True when a.q() returns false or a.u() returns true; u() is called only when q()
                // returned true.
                return !tracker.a.q() || tracker.a.u()
            }
            7 -> {
                val descriptor = target as s0_2
                // Like kind 5, but the array comes from the value of j, which must be a Ze.j_2
                // holding an Array<Of.e_2>, or a cast throws.
                return Bf.m_2.q(descriptor, (descriptor.j as Ze.j_2).value as Array<Of.e_2>)
            }
            8 -> {
                val viewModel = target as Xd.f_2
                l7.a_2.r(androidx.lifecycle.j0_2.a(viewModel), null, null, Xd.h_2(viewModel, null), 3)
                return Unit
            }
            9 -> {
                // Each call builds a fresh object from the builder and returns its c().
                return (target as qa.b_2.a_2).build().c()
            }
            10 -> {
                val intent: Intent = (target as PaymentSheetActivity).intent
                // Returns null when the launching intent carries no extra under this key.
                return intent.getParcelableExtra<PaymentSheetContractV2.a_2>(
                    "com.stripe.android.paymentsheet.PaymentSheetContract.extra_args"
                )
            }
            11 -> {
                // A null y.value gives a null f, which fails the is-check, so the result is false
                // and nothing throws.
                val current = (target as vb.c_2).y.value as Fa.d_2?
                return (current?.f) is Lb.a_2.a_3
            }
            12 -> {
                (target as CustomerSheetActivity).o().o(com.stripe.android.customersheet.f_2.i_2.a)
                return Unit
            }
            13 -> {
                val state = target as Z.g0_2
                // true is written on every call, even when the state already holds true.
                state.setValue(true)
                return Unit
            }
            15 -> {
                val inflater = (target as PaymentAuthWebViewActivity).layoutInflater
                // The root is inflated with no parent and is not attached; all four child views
                // below must be found, and the root must be a CoordinatorLayout or the cast
                // throws.
                val root: View = inflater.inflate(R.layout.activity_payment_auth_web, null, false)
                val id: Int
                // Views are checked in a fixed order: loading_view, toolbar, web_view,
                // web_view_container. id records the first one missing. With loading_view and
                // toolbar present but web_view absent, for example, id becomes R.id.web_view and
                // the container is never checked.
                val loadingView = A.J_2.n(R.id.loading_view, root) as CircularProgressIndicator?
                if (loadingView != null) {
                    val toolbar = A.J_2.n(R.id.toolbar, root) as Toolbar?
                    if (toolbar != null) {
                        val webView = A.J_2.n(R.id.web_view, root) as PaymentAuthWebView?
                        if (webView != null) {
                            val webViewContainer = A.J_2.n(R.id.web_view_container, root) as FrameLayout?
                            if (webViewContainer != null) {
                                return ja.d_2(root as CoordinatorLayout, loadingView, toolbar, webView, webViewContainer)
                            }
                            id = R.id.web_view_container
                        } else {
                            id = R.id.web_view
                        }
                    } else {
                        id = R.id.toolbar
                    }
                } else {
                    id = R.id.loading_view
                }
                // The id is turned into its resource name, so the exception message names the
                // missing view.
                val missingId = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            19 -> {
                val viewModel = target as h1_2
                val block = o1_2(viewModel, null)
                l7.a_2.r(androidx.lifecycle.j0_2.a(viewModel), null, null, block, 3)
                return Unit
            }
            21 -> {
                val event = app.paymentsheet.edit.W_2.e_2.a
                (target as Function1<Any?, Any?>).invoke(event)
                return Unit
            }
            22 -> {
                val event = hb.e_2.d_2.a
                (target as ub.s_2).o.invoke(event)
                return Unit
            }
            20 -> {
                val holder = target as qe.e_2
                return holder.c
            }
            23 -> {
                val holder = target as xe.f_2
                return holder.y
            }
            */
        }
        // Every kind not matched above, meaning negatives and 24 upward, needs a MainActivity
        // target; the fragment that E returns for fragment_nav_container must be a
        // NavHostFragment, or the cast throws.
        // The kinds kept in the block comments above end here too.
        val fragment = (target as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_nav_container)
        val navController = (fragment as NavHostFragment).navController
        return navController
    }
}
