/*
 * Holds one prebuilt composable lambda that wraps BreakerGroupArrowLambda, so every caller shares
 * the same instance.
 */
package app.dpo

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableCache {
    val breakerGroupRowContent = composableLambdaInstance(1600487637, false, BreakerGroupArrowLambda)
}
