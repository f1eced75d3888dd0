package locationselection

import androidx.navigation.fragment.findNavController

/**
 * Base of the location-selection screen: a plain app fragment (the activity's fragment injector
 * fills its fields) whose back and dismiss events leave the screen.
 */
abstract class BaseFragment : ui.base.BaseFragment() {

    /** Back (the arrow, or after a location was picked) returns to the previous screen. */
    fun navigateBack() {
        findNavController().navigateUp()
    }

    /** Closes the screen. */
    fun dismiss() {
        findNavController().popBackStack()
    }
}
