/*
 * Holds the state of a vehicle make and model picker screen: option lists, dropdown and visibility
 * flags, the chosen make and model, and save-button settings.
 */
package app.vehicleinfo

data class VehicleInfoUiState(
    var vehicleMakeList: List<String> = emptyList(),
    var vehicleModelList: List<String> = emptyList(),
    var isModelVisible: Boolean = false,
    var isVehicleMakeDropdownExpanded: Boolean = false,
    var isVehicleModelDropdownExpanded: Boolean = false,
    val selectedMake: String = "",
    val selectedModel: String = "",
    var title: String = "",
    var isSkipVisible: Boolean = false,
    var saveButtonText: String = "",
    var saveButtonEnabled: Boolean = false,
    var isOnboarding: Boolean = false
)
