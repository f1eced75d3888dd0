package app.accesscodes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.events.DialogHelper
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.home.location.LocationsV2Fragment

internal suspend fun LocationsV2Fragment.collectViewState(): Unit {
	// Collection runs only while the view is at least STARTED and is cancelled on stop, so no
	// dialog is shown against a stopped view.
	viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
		viewModel.screenStateFlow.collect { uiState ->
			if (uiState != null) {
				when (uiState.state) {
					LocationsScreenMode.EDIT_LOCATIONS, LocationsScreenMode.ADD_LOCATION -> {
						emitNetworkLostIfNeeded()
					}

					// Each ERROR value shows a new dialog with the title and message carried in
					// the state; once shown, the view model drops them, so a restart of the
					// screen does not show it again and a like error later is a new value.
					LocationsScreenMode.ERROR -> {
						if (uiState.message == null) return@collect
						requireActivity().run {
							DialogHelper.show(
								context = this,
								title = uiState.title,
								message = uiState.message,
								primaryAction = this@collectViewState.getString(R.string.action_ok),
								primaryActionClick = { dismiss() },
								imageDrawable = R.drawable.ic_light
							)
						}
						viewModel.onErrorShown()
					}

					// No action is needed here; these modes are drawn elsewhere.
					LocationsScreenMode.LOADING, LocationsScreenMode.VIEW_LOCATIONS -> {}
				}
			}
		}
	}
}
