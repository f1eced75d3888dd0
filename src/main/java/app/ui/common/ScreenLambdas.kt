/*
 * Keeps composable lambdas as object properties, so each is built once and can be passed by
 * reference. The first fills its BoxScope parent with an empty box. The rest have the
 * AnimatedContentScope receiver and NavBackStackEntry argument that a navigation destination's
 * content takes, and each draws either a centered loading indicator or one screen.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.content.LoadingIndicator
import app.core.HostValidatorScreen
import app.destination.DestinationScreen
import app.initializer.ComposeInitializerScreen
import app.outcome.OutcomeLookupScreen
import androidx.compose.ui.Alignment
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope

/**
 * Composable lambdas for an empty full-size box and for navigation destinations.
 */
object ScreenLambdas {

    val LambdaOne: @Composable BoxScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {}
    }

    /**
     * Fills the whole space and centers the loading indicator in it, ignoring the back stack
     * entry.
     */
    val LambdaTwo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }

    /**
     * This and the next three lambdas never read the back stack entry; each shows its screen with
     * no arguments.
     */
    val LambdaThree: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        OutcomeLookupScreen()
    }

    val LambdaFour: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ComposeInitializerScreen()
    }

    val LambdaFive: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DestinationScreen()
    }

    val LambdaSix: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HostValidatorScreen()
    }
}
