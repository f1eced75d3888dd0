/*
 * Lets the user add, replace or remove payment cards during onboarding or later. The main list
 * shows every loaded item; a second list shows the default cards, or Apple Pay items when no card
 * is default. onCreateView wires the view model's LiveData to navigation and confirmation alerts.
 * Leaving the screen goes through navigateOnComplete, from the back button, the reload button or a
 * toast event. When the screen was reached from sign-up, that restarts the onboarding graph;
 * otherwise it pops back.
 */
package com.elmetec.android.xealnfc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.callbacks2.InjectingFragment as CallbackBaseFragment
import app.callbacks2.PaymentMethodsViewModel
import app.callbacks2.PaymentAction
import app.recycler.BindingAdapter
import app.ui.binding.ListScreenBindingBase
import com.elmetec.android.xealnfc.R

class PaymentSelectFragment : CallbackBaseFragment() {

    /**
     * This holds a value only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view.
     */
    private var binding: ListScreenBindingBase? = null
    private val viewModel: PaymentMethodsViewModel by viewModels(ownerProducer = { this })
    /**
     * This is set in onCreateView, and onViewCreated and navigateOnComplete read it after that, so
     * it must be assigned before either runs.
     */
    private var addCardFromSignUp = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBindingBase.inflate(inflater, container, false)
        addCardFromSignUp = arguments?.getBoolean("KEY_ADD_CARD_FROM_SIGN_UP", false) ?: false
        val showSkipBtn = arguments?.getBoolean("KEY_SHOW_SKIP_BUTTON", false) ?: false
        viewModel.isProcessing.value = showSkipBtn
        viewModel.loadSources()
        binding!!.footerContainer.visibility = View.VISIBLE
        val currentBinding = binding!!
        // Back presses are caught only while the view lives and go through navigateOnComplete, so
        // the sign-up flow resets onboarding instead of simply popping.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateOnComplete()
        }
        val cardAdapter = BindingAdapter<Any, PaymentMethodsViewModel>(R.layout.list_item_payment_method_select)
        cardAdapter.setOwner(viewModel)
        // This makes pending data bindings run at once, so the new replace text shows without
        // waiting for the next frame.
        viewModel.replaceCardText.observe(viewLifecycleOwner) { currentBinding.executePendingBindings() }
        viewModel.addCardText.observe(viewLifecycleOwner) { message ->
            if (message == "") {
                navigateWithNavigationFunction(
                    NavigationFunctions.NAVIGATE_TO_ADD_CARD,
                    SOURCE to CardAddSource.SOURCE_ONBOARDING
                )
            } else {
                showComposeAlertWithMessage(message)
            }
        }

        // The add button (no card yet; it sends null) and the replace row: add a card, or replace the first one once confirmed.
        viewModel.replaceCardEvent.observe(viewLifecycleOwner, androidx.lifecycle.Observer<Unit?> {
            // This takes the first item marked REMOVE_CARD. It gives null when the items are not
            // loaded or when none is marked.
            val cardId = viewModel.cardItems.value?.firstOrNull { it.action == PaymentAction.REMOVE_CARD }?.id
            // An existing card's id is passed as ACTIVE_CARD_ID only after the user confirms the
            // replace alert.
            if (cardId == null) viewModel.addCardText.value = "" else showAlert {
                navigateWithNavigationFunction(NavigationFunctions.NAVIGATE_TO_ADD_CARD, SOURCE to CardAddSource.SOURCE_ONBOARDING, "ACTIVE_CARD_ID" to cardId)
            }
        })
        // The view model posts the row picked for removal; removeCard confirms and deletes it.
        viewModel.itemClickEvent.observe(viewLifecycleOwner) { removeCard() }
        // A missing argument or key defaults to true, which leaves toast events without effect.
        val shouldHideConfirmPhone =
            arguments?.getBoolean("KEY_HIDE_CONFIRM_PHONE_AFTER_SIGN_UP", true) ?: true
        // Any toast emission ends the screen when the flag is false, whatever the toast says.
        viewModel.toastMessage.observe(viewLifecycleOwner){
            if(!shouldHideConfirmPhone){
                navigateOnComplete()
            }
        }

        // This opens the same confirmation as a tapped item.
        viewModel.removeCardText.observe(viewLifecycleOwner) { removeCard() }
        val secondAdapter = BindingAdapter<Any, PaymentMethodsViewModel>(R.layout.list_item_payment_select)
        // The list starts empty, so it has an adapter before the first state arrives.
        secondAdapter.setItems(mutableListOf())
        secondAdapter.setOwner(viewModel)
        currentBinding.secondList.adapter = secondAdapter
        viewModel.cardItemsState.observe(viewLifecycleOwner) { state ->
            val items = when (state) {
                is CardItemsState.Empty -> {
                    cardAdapter.setItems(mutableListOf())
                    secondAdapter.setItems(mutableListOf())
                    return@observe
                }
                is CardItemsState.Loaded -> state.items
            }
            cardAdapter.setItems(items)
            // For [default card A, card B, Apple Pay] this gives [A]; for [card B, Apple Pay] it
            // gives [Apple Pay]. Every default card is kept if there are several.
            secondAdapter.setItems(items.filterIsInstance<CardItemModel>().any { card -> card.defaultPayMethod }
                    .takeIf { hasDefault -> hasDefault }
                    ?.let { items.filterIsInstance<CardItemModel>().filter { card -> card.defaultPayMethod } }
                    ?: items.filterIsInstance<ApplePayItemModel>())
        }

        currentBinding.recyclerView.adapter = cardAdapter
        currentBinding.viewModel = viewModel
        // The binding reads the view model's LiveData (cards, edit and add mode), so it follows them while the view lives.
        currentBinding.lifecycleOwner = viewLifecycleOwner
        applyWindowInsets = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showAlert(confirmAction: () -> Unit) {
        showAlertWithDecisionFlow {
            message = i18n(R.string.replace_card_text)

            primaryButton {
                title = i18n(R.string.primary_button_text)
                action = confirmAction
            }
            secondaryButton { title = i18n(R.string.secondary_button_text) }
        }
    }

    private fun removeCard() {
        val hasMultipleCards = when (viewModel.cardItemsState.value) {
            is CardItemsState.Loaded -> {
                // The count covers every loaded item, not only cards, so one card plus an Apple
                // Pay row counts as 2 and selects the alternate message.
                val items = (viewModel.cardItemsState.value as CardItemsState.Loaded).items
                items.size > 1
            }

            else -> false
        }
        val message = if (hasMultipleCards) R.string.remove_card_text_alt else R.string.remove_card_text
        showAlertWithDecisionFlow {
            message(message)
            primaryButton {
                title(R.string.primary_button_text)
                // No id is passed; the deletion acts on whatever the view model has recorded.
                action { viewModel.deleteCardById() }
            }
            secondaryButton { title(R.string.secondary_button_text) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(addCardFromSignUp){
            removeTruckLifecycleListeners()
        }
        // This hides any keyboard left open by the previous screen.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        val reloadButton = view.findViewById<View>(R.id.reload_button)
        // INVISIBLE keeps the button's layout space, unlike GONE. When the layout has no such
        // view, the safe calls skip both steps.
        reloadButton?.visibility =
            if (addCardFromSignUp) View.INVISIBLE else View.VISIBLE
        reloadButton?.setOnClickListener { navigateOnComplete() }
    }

    fun navigateOnComplete() {
        if (addCardFromSignUp) {
            // Popping inclusively up to the onboarding graph before navigating to it removes the
            // old graph from the back stack, so back cannot return to this screen.
            findNavController().navigate(
                R.id.onboardingNavigation,
                null,
                NavOptions.Builder()
                    .setPopUpTo(R.id.onboardingNavigation, true)
                    .build()
            )
        } else {
            findNavController().popBackStack()
        }
    }
}
