/*
 * Wraps three behaviours as function objects. NorviRiaContentContent and SuccessHandler each call
 * one composable again with the arguments they captured, the composer they are given, and the
 * value from O0_2.H(1). LocationCallback takes the result of a location search. When the search
 * finds a location, it builds a request to add that location to the user and passes the request to
 * the view model's use case. When nothing is found, it launches the view model's not-found
 * handler. In both cases it sends a search analytics event afterwards.
 */
package app.norviria

import Bf.O0_2
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import app.accesscodes.LocationsV2ViewModel
import app.callbacks2.MultiFunction2
import app.ui.common.SuccessContent
import app.ui.common.SuccessContentState
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.repositories.network.requests.AddLocationToUserRequest
import com.elmetec.android.xealnfc.repositories.network.responses.SearchLocationResponse
import events.LocationAddedEvent
import kotlinx.coroutines.launch
import searchevents.LocationSearchEvent

// Restart lambdas that re-invoke a composable with its captured arguments.
class NorviRiaContentContent(
    private val viewModel: NorviRiaUiState,
    private val onBackPressed: () -> Unit,
    private val onReportSubmitted: () -> Unit
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed flags are not passed on; O0_2.H(1) is passed in their place.
     */
    override fun invoke(composer: Composer, changed: Int) {
        NorviRiaContent(
            viewModel,
            onBackPressed,
            onReportSubmitted,
            composer,
            O0_2.H(1)
        )
    }
}

class SuccessHandler(
    private val message: String,
    private val onBackPressed: SuccessContentState,
    private val onSuccess: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        SuccessContent(
            message,
            onBackPressed,
            onSuccess,
            composer,
            O0_2.H(1)
        )
    }
}

// Adds the first location of the search result to the user, or reports that none was found.
class LocationCallback(
    private val viewModel: LocationsV2ViewModel,
    private val suggestionId: String,
    private val location: String
) : Function2<SearchLocationResponse?, Exception?, Boolean> {

    /**
     * A response whose location list is null counts the same as a missing response, so both go to
     * the not-found branch.
     */
    override fun invoke(response: SearchLocationResponse?, exception: Exception?): Boolean {
        if (response != null && !response.locations.isNullOrEmpty()) {
            val firstLocation = response.locations[0]
            // suggestionId.toInt() throws NumberFormatException for any id that is not a decimal
            // integer, and it does so before any view-model or analytics call.
            val request = AddLocationToUserRequest(
                firstLocation.locationId,
                suggestionId.toInt(),
                firstLocation.name
            )
            // The view model is told the location was found before the add request starts, so this
            // runs even if adding the location later fails.
            viewModel.onLocationFound()
            AnalyticsDispatcher.onResult(LocationAddedEvent(request.locationName))
            viewModel.addLocationToUserUseCase.execute(
                request,
                viewModel.viewModelScope,
                true,
                MultiFunction2(viewModel, 4)
            )
        } else {
            // The not-found handler runs in a coroutine in viewModelScope, so it finishes after
            // this method has returned.
            viewModel.viewModelScope.launch { viewModel.onLocationNotFound() }
        }
        // This repeats the emptiness check, so both branches report the same flag. For example, a
        // response with an empty list gives found = false.
        val found = response?.locations?.isNotEmpty() ?: false
        AnalyticsDispatcher.onResult(LocationSearchEvent(found, location))
        // The method returns false on every path.
        return false
    }
}
