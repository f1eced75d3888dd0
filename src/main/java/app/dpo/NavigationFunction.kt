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

            // The other mode was the navigation library's own Navigator.navigate lambda (library copy), left out.
            else -> return null
        }
    }
}
