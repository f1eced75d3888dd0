/*
 * Opens the tutorial screen from the profile fragment through its navigation controller's
 * profile-to-tutorial action.
 */
package app.profile

import androidx.navigation.fragment.NavHostFragment
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment

fun tutorialClickCoroutine(fragment: ProfileFragment) {
    val navigator = NavHostFragment.findNavController(fragment)
    // Both nulls mean no arguments and no navigation options.
    navigator.navigate(R.id.action_profile_to_tutorial, null, null)
}
