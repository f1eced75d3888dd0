package app.wrappers.card

/**
 * All flags default to false, meaning the card screen was opened normally.
 */
data class AddCardFragmentArgs(
    val fromSignUp: Boolean = false,
    val fromDeleteAccountWithUnpaidTransactions: Boolean = false,
    val fromPaymentFailed: Boolean = false,
)
