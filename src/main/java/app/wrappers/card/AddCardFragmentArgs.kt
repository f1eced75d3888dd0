/*
 * Holds the three Boolean flags the add-card screen receives, and rebuilds them from a navigation
 * Bundle.
 */
package app.wrappers.card

data class AddCardFragmentArgs(
    val fromSignUp: Boolean = false,
    val fromDeleteAccountWithUnpaidTransactions: Boolean = false,
    val fromPaymentFailed: Boolean = false,
) {
    /**
     * A missing key reads as false, which matches the constructor defaults.
     */
    companion object {
        /** Reads the screen's arguments by their navigation names. */
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): AddCardFragmentArgs =
            AddCardFragmentArgs(
                bundle.getBoolean("fromSignUp"),
                bundle.getBoolean("fromDeleteAccountWithUnpaidTransactions"),
                bundle.getBoolean("fromPaymentFailed"),
            )
    }
}
