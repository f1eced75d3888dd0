package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.EventBus
import logging.OptionalFields
import androidx.navigation.NavController
import java.lang.ref.WeakReference

// Lets code outside the UI navigate through the current controller; when none is set, an error event is emitted instead.
class NavigationManager(val eventBus: EventBus) {

    /**
     * A weak reference so this manager does not keep a destroyed screen's controller alive; a
     * collected controller counts as not set.
     */
    var navController: WeakReference<NavController>? = null

    fun navigate(@IdRes destId: Int, args: Bundle? = null) {
        val controller = navController?.get()
        if (controller != null) {
            controller.navigate(destId, args, null)
        } else {
            // The emit may suspend, so it is launched off the caller, and navigate returns before
            // the error event is delivered.
            GlobalScope.launch {
                eventBus.navigationEvents.emit(
                    OptionalFields(errorMessage = "Internal Error: NavController not found. See NavigationManager for detail.")
                )
            }
        }
    }

    fun navigateUp() {
        val controller = navController?.get()
        if (controller != null) {
            // With no controller present, nothing moves back and only the error event below is
            // emitted.
            controller.navigateUp()
        } else {
            GlobalScope.launch {
                eventBus.navigationEvents.emit(
                    OptionalFields(errorMessage = "Internal Error: NavController not found. See NavigationManager for detail.")
                )
            }
        }
    }

    /** Opens another app (dialer, browser...) with the intent the block sets up. */
    fun navigateNewIntent(block: Intent.() -> Unit) {
        val context = navController?.get()?.context ?: return
        context.startActivity(Intent().apply(block).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
