/*
 * Finds the user's selected location, publishes it, asks the location use case for it and starts
 * collecting scenario results. It returns quietly when there is no user, no user id, no list or no
 * selected location.
 */
package app.cyleria

import androidx.lifecycle.viewModelScope
import app.ui.connection.SwitchCallback
import kotlinx.coroutines.launch

internal suspend fun NfcModuleSetupViewModel.getLocations() {
    val user = userRepository.getUser() ?: return
    val userId = user.userId ?: return
    val locationList = getLocationsUseCase.executeAsCoroutine(userId)
    if (locationList != null) {
        // If several locations are flagged as selected, the first one wins.
        val selLoc = locationList.firstOrNull { it.locationSelected }
        if (selLoc != null) {
            selectedLocation.postValue(selLoc)
            selLoc.locationId.let { locationId ->
                locationUseCase.execute(locationId, viewModelScope, onSuccess = { SwitchCallback(this, 3)(it) })
                // loadData suspends for as long as it collects, so launching it keeps this
                // function from waiting.
                viewModelScope.launch {
                    loadData()
                }
            }
        }
    }
}
