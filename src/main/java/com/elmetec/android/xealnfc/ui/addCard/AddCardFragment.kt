/*
 * Shows a card entry form and binds it to AddCardViewModel, using the navigation arguments to
 * choose the title and button text. A mask watcher on each input formats what the user types.
 * Tapping the primary button packs the four field values into a CardModel; its observer shows a
 * loading dialog and sends the card, with the card id from the arguments, to the payment
 * repository. The view model's cardSaved and errorMessage events then close the dialog and either
 * pop the back stack or show a toast. The binding and the number field's watcher are held only
 * between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.addCard

import app.wrappers.card.HiltAddCardFragment
import app.wrappers.card.CvcInputListener as OnCreditCardCVCEditTextListener
import app.wrappers.card.ExpiryInputListener as OnCreditCardExpiryDateEditTextListener
import app.wrappers.card.CardNumberInputListener as OnCreditCardNumberEditTextListener
import app.wrappers.card.PostalCodeInputListener as OnCreditCardPostalCodeEditTextListener
import app.wrappers.card.AddCardFragmentArgs
import app.ui.binding.AddCardBindingBase
import app.resources.LoadingDialog
import com.redmadrobot.inputmask.AffinityStrategy
import bindings.ViewBindingInflater
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import com.redmadrobot.inputmask.MaskTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class AddCardFragment : HiltAddCardFragment() {

    /**
     * Nullable so onDestroyView can drop the view tree; onCreateView uses the non-null local taken
     * after inflation.
     */
    var binding: AddCardBindingBase? = null

    /**
     * Created for each view with the fragment's context; shown when a card is submitted and
     * dismissed on a saved card or an error message.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * Kept so onDestroyView can detach the watcher from its field; only the card-number watcher is
     * stored here.
     */
    var textWatcher: MaskTextWatcher? = null
    var activeEditText: EditText? = null

    /**
     * These flags are filled from the navigation arguments in onCreateView and all stay false when
     * there are no arguments; fromSignUp also hides the header in onViewCreated.
     */
    var fromSignUp: Boolean = false
    var fromDeleteUnpaid: Boolean = false
    var fromPaymentFailed: Boolean = false
    val viewModel: AddCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.log("[AddCardFragment]")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = ViewBindingInflater.inflate(inflater, 2131558466, container, false, null) as AddCardBindingBase
        progressDialog = LoadingDialog(requireContext())
        arguments?.let {
            val args = AddCardFragmentArgs.fromBundle(it)
            fromSignUp = args.fromSignUp
            fromDeleteUnpaid = args.fromDeleteAccountWithUnpaidTransactions
            fromPaymentFailed = args.fromPaymentFailed
        }

        // Reading viewModel here creates it first, so its init saves "PaymentScreen" before this
        // call, which runs only when the screen was not opened from sign-up.
        if (!fromSignUp) {
            viewModel.logger.savePreference("")
        }

        // A missing or empty ACTIVE_CARD_ID picks the first title, and any id picks the second.
        val isAdd = arguments?.getString("ACTIVE_CARD_ID").isNullOrEmpty()
        viewModel.apply {
            titleResId.set(if (isAdd) 2132017193 else 2132017544)
            paymentFailed = fromPaymentFailed
            // A failed payment overrides both the title and the button text, whatever isAdd chose.
            if (paymentFailed) {
                titleResId.set(2132018223)
                buttonResId.set(2132018230)
            }
        }
        // Captured as a non-null local so the listeners and the coroutine below keep this view's
        // binding after the field is cleared.
        val binding = this.binding!!
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Tied to the view lifecycle, so the callback is removed with the view, and a system back
        // press pops this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateBack()
        }

        // Focuses the number field again half a second after the fragment starts, after the direct
        // requestFocus below; this uses the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenStarted {
            delay(500)
            withContext(Dispatchers.Main) {
                binding.numberLayout.editText?.requestFocus()
            }
        }

        // Read once per view and passed unchanged on every submit; it is null when no id was
        // given.
        val cardId = arguments?.getString("ACTIVE_CARD_ID")
        // Submit only publishes a CardModel and the save runs in the cardModel observer, so the
        // values sent are those in the view model's fields at tap time, with nulls turned into
        // empty strings.
        binding.primaryButton.setOnClickListener {
            viewModel.cardModel.value =
                AddCardViewModel.CardModel(
                    viewModel.cardNumber.value.orEmpty(),
                    viewModel.cvc.value.orEmpty(),
                    viewModel.expireDate.value.orEmpty(),
                    viewModel.zip.value.orEmpty(),
                )
        }
        viewModel.cardModel.observe(viewLifecycleOwner, Observer {cardModel ->
            if (cardModel != null) {
                // Strips the spaces the number mask inserts, so "4123 4567 8901 2345" is sent as
                // "4123456789012345".
                val creditCardNumber = cardModel.cardNumber.replace(" ", "")
                progressDialog?.show()
                // Nothing is returned here; the outcome arrives through the repository's onResult
                // callback set in the view model.
                viewModel.paymentRepository.reactivateAccountWithPaymentMethod(
                    creditCardNumber,
                    cardModel.expireDate,
                    cardModel.cvc,
                    cardModel.zip,
                    cardId
                )

            }

        })

        // The progress dialog is dismissed here when a saved card arrives. The error path
        // shows a toast and dismisses the dialog as well.
        viewModel.cardSaved.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                progressDialog?.dismiss()
                // A saved card closes the screen the same way a back press does.
                navigateBack()
            }
        })

        binding.numberLayout.apply {
            val numberEditText = editText!!
            activeEditText = numberEditText
            numberEditText.requestFocus()
            // One mask per card network, chosen by the leading digit
            val cardPatterns =
                listOf(
                    "3[000] [000000] [00000]",
                    "4[000] [0000] [0000] [0000]",
                    "2[000] [0000] [0000] [0000]",
                    "5[000] [0000] [0000] [0000]",
                    "6[000] [0000] [0000] [0000]",
                )
            // The empty primary mask leaves the choice to the listed patterns, and WHOLE_STRING
            // affinity ranks each one against the whole entered text, so a leading 3 gives the
            // 4-6-5 grouping and a leading 2, 4, 5 or 6 gives 4-4-4-4.
            textWatcher =
                MaskTextWatcher.install(
                    OnCreditCardNumberEditTextListener(this@AddCardFragment, binding),
                    AffinityStrategy.WHOLE_STRING,
                    editText!!,
                    "",
                    cardPatterns
                )
        }

        // Two digits, a literal slash, then two digits: typing 1226 shows 12/26.
        binding.cvvLayout.editText?.let {
            MaskTextWatcher.install(
                OnCreditCardExpiryDateEditTextListener(this@AddCardFragment, binding),
                AffinityStrategy.WHOLE_STRING,
                it,
                "[00] {/} [00]",
                emptyList()
            )
        }

        // Three digits are required and a fourth is optional, so both three- and four-digit codes
        // fit.
        binding.expiryLayout.editText?.let {
            MaskTextWatcher.install(
                OnCreditCardCVCEditTextListener(this@AddCardFragment, binding),
                AffinityStrategy.WHOLE_STRING,
                it,
                "[0009]",
                emptyList()
            )
        }

        // The primary mask takes five or six digits, the extra format adds a five-plus-four form
        // joined by a dash, and the watcher uses whichever fits the typed text better.
        binding.nameLayout.editText?.let {
            MaskTextWatcher.install(
                OnCreditCardPostalCodeEditTextListener(this@AddCardFragment, binding),
                AffinityStrategy.WHOLE_STRING,
                it,
                "[000009]",
                emptyList()
            ).extraFormats = listOf("[00000]{-}[0000]")
        }


        // Acts only when something posts to the view model's navigateBack event; null values are
        // ignored.
        viewModel.navigateBack.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                navigateBack()
            }
        })

        // Only a non-empty message dismisses the dialog and shows the toast.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            if (!message.isNullOrEmpty()) {
                progressDialog?.dismiss()
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        })

        applyWindowInsets = true
        return binding.root
    }

    /**
     * Detaches the number watcher and drops every view reference held by the fragment; the view
     * model and its field values survive for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activeEditText?.removeTextChangedListener(textWatcher)
        activeEditText = null
        textWatcher = null
        binding = null
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onStart() {
        super.onStart()
        registerNetworkCallbackChanges()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Visibility comes from fromSignUp, which onCreateView has already read; INVISIBLE still
        // keeps the header's space in the layout.
        val topLayout = view.findViewById<View>(R.id.headerSection)
        topLayout?.let {
            it.visibility =
                if (fromSignUp) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }
    }
}
