/*
 * Hosts a Compose location picker in a view-based fragment: onCreateView puts
 * LocationSelectionRoute, given the fragment-scoped view model, into the binding's ComposeView.
 * Each onResume starts a location load, and onViewCreated subscribes the fragment to the view
 * model's events, so the screen and the fragment meet through that one view model.
 */
package com.elmetec.android.xealnfc.ui.admin.locationSelection

import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.R
import compose.ComposeInitializer
import app.ui.binding.ComposeItemBinding
import locationselection.BaseFragment
import locationselection.LocationSelectionRoute
import locationselection.LoadLocations
import locationselection.LocationSelectionViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.callbacks3.DispatchFunction1
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment hosting the location selection Compose screen; it forwards the view model's back and
 * dismiss events to navigation, and a picked location to the next step.
 */
class LocationSelectionFragment : BaseFragment() {

    /**
     * Created by viewModels() on first access and kept across configuration changes, so the
     * Compose screen and the observers share one instance.
     */
    val viewModel: LocationSelectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.setTag("[LocationSelectionFrag]")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        // The inflated layout must hold a ComposeView with this id, or the lookup yields null and
        // setContent throws.
        val composeView = binding.root.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            LocationSelectionRoute(viewModel = viewModel)
        }
        AnalyticsDispatcher.onResult(ComposeInitializer())
        applyWindowInsets = true
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.logger.debugFormatted("get locations start")
        // Runs on every resume, so returning to the screen reloads the locations; the job lives in
        // the view model's scope, so destroying the view does not cancel it.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.LoadLocations()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the observers go away with the view and a recreated view
        // does not register a second set.
        viewModel.navigateBackEvent
            .observe(viewLifecycleOwner, Observer<Unit?> {
                navigateBack()
            })
        viewModel.dismissEvent
            .observe(viewLifecycleOwner, Observer<Unit?> {
                dismiss()
            })
        // A picked location opens the next step of the direction this screen was opened for.
        viewModel.selectedLocation
            .observe(viewLifecycleOwner, Observer<String> {
                DispatchFunction1(this, 5)(it)
            })
    }
}
