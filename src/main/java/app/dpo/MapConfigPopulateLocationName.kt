/*
 * Fetches the site from the remote data source and sets its location name as the top bar title, or
 * an empty string when the site is null.
 */
package app.dpo

import app.model.AdminMultiLocationEntity

class MapConfigPopulateLocationName(private val viewModel: MapConfigViewModel) : AsyncOperation<Unit>() {
    override suspend operator fun invoke(param: Unit?) {
        val site: AdminMultiLocationEntity? = viewModel.remoteDataSource.executeAsCoroutine(Unit)
        viewModel.uiState.value = viewModel.uiState.value.copy(topAppBarTitle = site?.locationName.orEmpty())
    }
}
