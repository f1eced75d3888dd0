package scan

import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment

/**
 * Base of the "hold your phone to the charger" scan screen: an app fragment that leaves the screen
 * when its NFC session is disconnected or dismissed.
 */
abstract class ChargerPanelForm : BaseFragment() {

    private var removed = false

    /**
     * Removes this screen once the session is over, going back to where the scan was started. The
     * session's end (its disconnect step, or a failure) raises both the disconnect and the dismiss
     * event: the second must not leave the screen below as well.
     */
    fun notificationRemove() {
        if (isAdded && !removed) { removed = true; findNavController().navigateUp() }
    }
}
