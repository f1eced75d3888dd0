package app.accesscodes

/** Which part of the locations / access-codes screen is shown. */
enum class LocationsScreenMode { LOADING, VIEW_LOCATIONS, ADD_LOCATION, EDIT_LOCATIONS, ERROR }

/** Screen state of LocationsV2ViewModel; title and message are set only for ERROR. */
data class UiState(
    val state: LocationsScreenMode,
    val title: String? = null,
    val message: String? = null
) {
    /** The name the screen reads the mode under. */
    val mode: LocationsScreenMode get() = state
}

enum class ButtonEnabledState { ENABLED, DISABLED }

/** Whether the access-code next button is enabled (all digits filled in). */
data class NextButtonState(val buttonEnabledState: ButtonEnabledState)
