package app.dpo

import app.model.AdminMultiLocationEntity

/**
 * An async operation to populate the name of current selected site
 */
class NetworkSetupPopulateLocationName(
    private val viewModel: NetworkSetupViewModel
): AsyncOperation<Unit>() {

    /**
     * A missing active network leaves the location as an empty string rather than null.
     */
    override suspend operator fun invoke(param: Unit?) {
        val site: AdminMultiLocationEntity? = viewModel.getActiveNetwork.executeAsCoroutine(Unit)
        viewModel.networksState.apply { value = value.copy(location = site?.locationName.orEmpty()) }
    }
}
