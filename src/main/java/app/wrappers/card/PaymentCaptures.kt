package app.wrappers.card

import app.ui.binding.AddCardBindingBase
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment

// Callback handed to the card token request; holds what it needs to finish adding the card.
class PaymentCaptures(
    val fragment: AddCardFragment,
    val binding: AddCardBindingBase,
    val key: String,
)
