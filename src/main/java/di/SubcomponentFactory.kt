package di

import paymentsheet.ui.compose.PaymentSheetScreen

/**
 * Interface for injecting the Subcomponents and their args
 */
interface SubcomponentFactory {

    /**
     * Returns a HostValidator built for the given payment sheet screen arguments.
     */
    fun subcompose(args: PaymentSheetScreen.Args): HostValidator
}
