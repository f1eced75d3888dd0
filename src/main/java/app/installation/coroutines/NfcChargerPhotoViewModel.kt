package app.installation.coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.AdminNewChargerPhotoDao
import app.model.AdminNewChargerPhotoEntity
import kotlinx.coroutines.launch

/**
 * State of the charger photo screen: the charger and location come from the screen arguments,
 * the saved photo (if any) is restored on start, and a new photo is stored when the camera
 * returns.
 */
class NfcChargerPhotoViewModel(
    val repository: AdminDpoConfigurationDao,
    private val photoDao: AdminNewChargerPhotoDao,
    private val dispatchers: AppCoroutineDispatchers,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val chargerId: String = savedStateHandle.get<String>(KEY_CHARGER_ID) ?: ""
    val locationId: String = savedStateHandle.get<String>(KEY_SELECTED_LOCATION_ID) ?: ""

    val photoPath = MutableLiveData<String?>(null)
    val photoUrl = MutableLiveData<String?>(null)

    /** File the camera writes the next photo into; set by the screen before it starts the camera. */
    var pendingPhotoPath: String? = null

    init {
        viewModelScope.launch(dispatchers.io) {
            ChargerPhotoPathCoroutine(this@NfcChargerPhotoViewModel).run()
        }
    }

    fun onPhotoTaken() {
        val path = pendingPhotoPath ?: return
        photoPath.value = path
        photoUrl.value = null
        viewModelScope.launch(dispatchers.io) {
            photoDao.insertPhotoEntity(AdminNewChargerPhotoEntity(chargerId, path, locationId))
        }
    }

    companion object {
        const val KEY_CHARGER_ID = "chargerId"
        const val KEY_SELECTED_LOCATION_ID = "selectedLocationId"
    }
}
