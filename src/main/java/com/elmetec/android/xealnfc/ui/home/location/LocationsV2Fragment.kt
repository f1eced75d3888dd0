/*
 * Shows the access-codes Compose screen and turns the view model's action stream into navigation:
 * back leaves the screen, and a selection goes to showLocationDetailPage. The view model belongs
 * to this fragment. Error observation and both coroutines are bound to the view lifecycle, so they
 * stop when the view is destroyed and restart with the next view.
 */
package com.elmetec.android.xealnfc.ui.home.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import locations.BaseLocationsFragment
import app.accesscodes.LocationsV2ViewModel
import app.accesscodes.accessCodesScreen
import app.accesscodes.collectViewState

class LocationsV2Fragment : BaseLocationsFragment() {

    /**
     * The viewModels() delegate scopes the instance to this fragment, so it outlives view
     * recreation and configuration changes.
     */
    internal val viewModel: LocationsV2ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.debugFormatted("[LocationsV2Fragment]")
        // onViewCreated calls this again with false, so the bar ends up hidden once the view
        // exists.
        showBottomNavBar(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context: Context = requireContext()
        return ComposeView(context).apply {
            // The composition is released with the fragment's view lifecycle rather than on window
            // detach, which matches the view-bound collectors below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                accessCodesScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBottomNavBar(false)
        // Observing with viewLifecycleOwner removes the observer in onDestroyView, so a recreated
        // view does not receive each error twice.
        viewModel.errorEvents.observe(viewLifecycleOwner, ::showMessage)
        viewLifecycleOwner.lifecycleScope.launch { collectViewState() } // a wrong code's error dialog
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect {
                when (it.action) {
                    LocationsV2ViewModel.Action.back -> exit()
                    LocationsV2ViewModel.Action.selectedLocation -> {
                        // The name may be null and is passed on unchanged.
                        showLocationDetailPage(it.name)
                    }
                }
            }
        }
    }

    /**
     * Opens the selected location. The navigation graph has no location-detail destination yet, so
     * the selection is only logged until one is added.
     */
    private fun showLocationDetailPage(name: String?) {
        logHelper.debugFormatted("[LocationsV2Fragment] selected location %s", name)
    }
}
