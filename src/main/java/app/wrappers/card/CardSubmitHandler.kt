/*
 * Validates the add-card form and, when every check passes, turns the entered card into
 * CardDetails and starts a card-token request. invoke checks card number, expiry, CVC and postal
 * code in that order and stops at the first failure, showing one error on that check's layout. On
 * success it shows the progress overlay and launches the token request with a PaymentCaptures
 * callback, which keeps the fragment, binding and key.
 */
package app.wrappers.card

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.BrandEnum
import app.model.CardDetails
import app.model.PostalAddressBuilder
import app.ui.binding.AddCardBindingBase
import app.util.CardNumberInfo
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel
import kotlinx.coroutines.launch

class CardSubmitHandler(
    val fragment: AddCardFragment,
    val binding: AddCardBindingBase,
    val key: String,
) : (AddCardViewModel.CardModel) -> Unit {

    override fun invoke(card: AddCardViewModel.CardModel) {
        // The !! requires each flag to be non-null at this point; the field listeners set them on
        // each input change.
        val isValidCard = fragment.viewModel.cardNumberValid.value!!
        if (!isValidCard) {
            binding.numberLayout.setError(fragment.getString(R.string.error_card_number))
        } else {
            val isValidExpDate = fragment.viewModel.expireDateValid.value!!
            if (!isValidExpDate) {
                binding.cvvLayout.setError(fragment.getString(R.string.error_invalid_exp_date))
            } else {
                val isValidCvc = fragment.viewModel.cvcValid.value!!
                if (!isValidCvc) {
                    binding.expiryLayout.setError(fragment.getString(R.string.error_cvc))
                } else {
                    val isValidZip = fragment.viewModel.zipValid.value!!
                    if (!isValidZip) {
                        binding.nameLayout.setError(fragment.getString(R.string.error_zip_empty))
                    } else {
                        // Splits the expiry at the first slash and trims each side, e.g. 07 / 27
                        // gives month 7 and year 27. Text without a slash uses the whole string
                        // for both parts, and non-digits make toInt throw NumberFormatException.
                        val addrLine1 = card.expireDate
                        val monthPart = addrLine1.substringBefore("/")
                        val parsedMonth = monthPart.trim().toInt()
                        val yearPart = addrLine1.substringAfter("/")
                        val parsedYear = yearPart.trim().toInt()
                        val address = PostalAddressBuilder().apply {
                            postalCode = card.zip
                        }.build()
                        val raw = card.cardNumber
                        // A null or blank number maps to BrandEnum.Unknown; otherwise the brand
                        // comes from the normalized number.
                        val brandEnum = if (raw.isNullOrBlank()) {
                            BrandEnum.Unknown
                        } else {
                            val ci = CardNumberInfo(raw)
                            BrandEnum.fromCode(ci.normalized)
                        }
                        val cardDetails = CardDetails(
                            brandEnum,
                            emptySet(),
                            raw,
                            parsedMonth,
                            parsedYear,
                            null,
                            address,
                            null,
                        )
                        // Shown before the request; CallbackDispatcher case 0 hides it again.
                        binding.progressContainer.visibility = View.VISIBLE
                        fragment.lifecycleScope.launch {
                            val stripe = fragment.stripe
                            val callbacks = PaymentCaptures(fragment, binding, key)
                            stripe.createCardToken(cardDetails, null, null, callbacks)
                        }
                    }
                }
            }
        }
    }
}
