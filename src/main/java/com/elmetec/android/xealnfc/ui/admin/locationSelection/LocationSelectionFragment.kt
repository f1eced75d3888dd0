package com.elmetec.android.xealnfc.ui.admin.locationSelection

import codec.AnalyticsSink
import com.elmetec.android.xealnfc.R
import compose.ComposeInitializer
import app.ui.binding.ComposeItemBinding
import logging.debugFormatted
import locationselection.BaseFragment
import locationselection.LocationSelectionRoute
import locationselection.LocationSelectionViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment hosting the location selection Compose screen; it forwards the view model's back and
 * dismiss events to navigation.
 */
class LocationSelectionFragment : BaseFragment() {

    private val viewModel: LocationSelectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.tag = "[LocationSelectionFrag]"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        val composeView = binding.root.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            LocationSelectionRoute(locationSelectionViewModel = viewModel)
        }
        // Registered on every view creation, so recreating the view registers another initializer.
        AnalyticsSink.register(ComposeInitializer())
        setApplyWindowInsets(true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.logHelper.debugFormatted("get locations start")
        // Runs in onResume, so locations reload each time the screen returns to the foreground.
        // The job lives in the view model scope, so it outlives this view.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.loadLocations()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they detach in onDestroyView and are added
        // again on the next onViewCreated without stacking.
        viewModel.navigateBackEvent
            .observe(viewLifecycleOwner, Observer {
                navigateBack()
            })
        viewModel.dismissEvent
            .observe(viewLifecycleOwner, Observer {
                dismiss()
            })
    }
}
