/*
 * Lists the three possible outcomes of a payment launch, each Parcelable so it can be passed
 * between components.
 */
package payments.launcher

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [PaymentLaunchResult] represents the result of launching a payment.
 */
@SuppressLint("ParcelCreator")
sealed class PaymentLaunchResult : Parcelable {

    /**
     * Data objects have no fields, so Canceled and Completed each exist as a single instance.
     */
    @Parcelize
    data object Canceled : PaymentLaunchResult()

    @Parcelize
    data object Completed : PaymentLaunchResult()

    @Parcelize
    class Failed(
        val throwable: Throwable
    ) : PaymentLaunchResult()
}
