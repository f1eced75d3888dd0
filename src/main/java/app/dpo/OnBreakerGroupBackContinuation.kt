/*
 * Returns the map-config UI to the CurrentMap step and keeps every other state field.
 */
package app.dpo

internal suspend fun MapConfigViewModel.onBreakerGroupBackClicked() {
    uiState.value = uiState.value.copy(state = MapConfigStep.CurrentMap)
}
