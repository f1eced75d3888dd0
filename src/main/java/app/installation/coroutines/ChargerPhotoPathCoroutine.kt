/*
 * Looks up the saved photo for the view model's current location and charger. If one exists, its
 * stored path is published on viewModelScope and the remote photo URL is cleared.
 */
package app.installation.coroutines

import androidx.lifecycle.viewModelScope
import app.model.AdminNewChargerPhotoEntity
import kotlinx.coroutines.launch

class ChargerPhotoPathCoroutine(

    private val viewModel: NfcChargerPhotoViewModel

) {

    suspend fun run() {

        // Only the first match counts, and no match ends run without touching any state.
        val savedPhoto =
            viewModel.repository.getChargerPhotos(
                viewModel.locationId
            ).firstOrNull { it.chargerId == viewModel.chargerId } ?: return

        viewModel.viewModelScope.launch {
            ChargerPhotoPathUpdateCoroutine(viewModel, savedPhoto).run()
        }
    }

    class ChargerPhotoPathUpdateCoroutine(

        private val viewModel: NfcChargerPhotoViewModel,
        private val photo: AdminNewChargerPhotoEntity

    ) {

        fun run() {

            viewModel.photoPath.value = photo.photoPath
            viewModel.photoUrl.value = null
        }
    }
}
