/*
 * Creates a PaymentLauncher, given a FeatureFlagRepository to build it with.
 */
package googlepay

import payments.PaymentLauncher

interface PaymentLauncherFactory {
    fun create(flags: FeatureFlagRepository): PaymentLauncher
}
