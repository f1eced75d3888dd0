package com.elmetec.android.xealnfc.ui.payment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R

// What the payment-methods screen (PaymentSelectFragment) uses besides its view model.

/** The list's state: no rows yet, or the rows to show. */
sealed class CardItemsState {
    object Empty : CardItemsState()
    data class Loaded(val items: List<Any>) : CardItemsState()
}

/** A card row of the list (the view model's rows); [PaymentItemViewModel.defaultPayMethod] marks the card payments use by default. */
typealias CardItemModel = app.callbacks2.PaymentItemViewModel

/** A device-wallet row. */
class ApplePayItemModel

/** Screens the payment-methods screen can open. */
enum class NavigationFunctions(val destinationId: Int) {
    NAVIGATE_TO_ADD_CARD(R.id.addCardFragment),
}

/** Argument key telling the add-card screen where it was opened from. */
const val SOURCE = "SOURCE"

/** Where the add-card screen was opened from (its name is passed under [SOURCE]). */
enum class CardAddSource {
    SOURCE_ONBOARDING,
}

fun Fragment.navigateWithNavigationFunction(function: NavigationFunctions, vararg args: Pair<String, Any?>) {
    val values = args.map { (key, value) -> key to (if (value is Enum<*>) value.name else value) }
    findNavController().navigate(function.destinationId, bundleOf(*values.toTypedArray()))
}

fun Fragment.i18n(@StringRes id: Int): String = getString(id)

val Fragment.imm: InputMethodManager
    get() = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/** A one-button alert showing [message]. */
fun Fragment.showComposeAlertWithMessage(message: String) {
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** A two-choice alert described by [block]: a message, a primary (confirming) and a secondary button. */
fun Fragment.showAlertWithDecisionFlow(block: DecisionFlow.() -> Unit) {
    val flow = DecisionFlow(this).apply(block)
    val builder = AlertDialog.Builder(requireContext()).setMessage(flow.message)
    flow.primary?.let { b -> builder.setPositiveButton(b.title) { _, _ -> b.action?.invoke() } }
    flow.secondary?.let { b -> builder.setNegativeButton(b.title) { _, _ -> b.action?.invoke() } }
    builder.show()
}

class DecisionFlow(private val fragment: Fragment) {
    var message: String? = null
    var primary: DecisionButton? = null
    var secondary: DecisionButton? = null

    fun message(@StringRes id: Int) {
        message = fragment.getString(id)
    }

    fun primaryButton(block: DecisionButton.() -> Unit) {
        primary = DecisionButton(fragment).apply(block)
    }

    fun secondaryButton(block: DecisionButton.() -> Unit) {
        secondary = DecisionButton(fragment).apply(block)
    }
}

class DecisionButton(private val fragment: Fragment) {
    var title: String? = null
    var action: (() -> Unit)? = null

    fun title(@StringRes id: Int) {
        title = fragment.getString(id)
    }

    fun action(block: () -> Unit) {
        action = block
    }
}
