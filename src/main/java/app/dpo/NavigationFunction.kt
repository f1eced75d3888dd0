package app.dpo

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

class NavigationFunction(
    private val mode: Int,
    private val primary: Any,
    private val secondary: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val item = (secondary as List<*>)[(arg as Number).toInt()]
                return (primary as NullFunction).invoke(item)
            }

            else -> return invoke(
                primary as Navigator<NavDestination>,
                arg as NavBackStackEntry,
                secondary as NavOptions?
            )
        }
    }

    private operator fun invoke(
        navigator: Navigator<NavDestination>,
        backStackEntry: NavBackStackEntry,
        options: NavOptions?,
    ): NavBackStackEntry? {
        val destination: NavDestination? = backStackEntry.destination
        if (destination != null) {
            val foundDestination = navigator.navigate(
                destination, backStackEntry.arguments, options, null
            )

            if (foundDestination != null) {
                return if (foundDestination == destination) {
                    backStackEntry
                } else {
                    navigator.state.createBackStackEntry(
                        foundDestination,
                        foundDestination.addInDefaultArgs(backStackEntry.arguments)
                    )
                }
            }
        }
        return null
    }
}
