/*
 * Keeps three composable lambdas as singleton properties; the first two both show ExitAppContent,
 * and the third shows ExitAppSecondaryContent.
 */
package app.ui.common

import androidx.compose.runtime.Composable

/**
 * Composable lambdas kept as singletons.
 */
object ComposableLambdas {

    val LambdaOne: @Composable () -> Unit = {
        ExitAppContent()
    }

    val LambdaTwo: @Composable () -> Unit = {
        ExitAppContent()
    }

    val LambdaThree: @Composable () -> Unit = {
        ExitAppSecondaryContent()
    }
}
