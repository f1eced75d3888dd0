/*
 * Hosts the map configuration Compose screen in a fragment and turns view-model events into
 * actions. Once the view exists, a collect-charger-info event makes the view model collect
 * information, and a map-config event navigates to the creating-config destination. Two coroutines
 * hand the fragment to the injected ScenarioExecutor, one for full-screen state and one for user
 * errors. The remaining lifecycle callbacks only log.
 */
package com.elmetec.android.xealnfc.ui.dpo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dpo.LoggingFragment
import app.dpo.MapConfigScreen
import app.dpo.MapConfigViewModel
import app.dpo.fullScreenState
import app.dpo.showUserErrors
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.debug
import androidx.compose.ui.focus.FocusRequester as E_2
import ui.base.ComposeHost

class MapConfigFragment : LoggingFragment(), ComposeHost {
    @Inject
    lateinit var scenarioExecutor: ScenarioExecutor

    @Inject
    lateinit var stateHolder: GetScenarioFailureUserErrorUseCase

    val viewModelState = viewModels<MapConfigViewModel>()
    private val viewModel: MapConfigViewModel by viewModelState

    /** The failure collector's name for the injected use case. */
    val getScenarioFailureUserErrorUseCase get() = stateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag is set before the first debug call, so every log line from this fragment uses
        // it.
        logHelper.setTag("[MapConfigFrag]")
        logHelper.debug("onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeItemBinding
            .inflate(inflater, container)
            .apply {
                // The screen gets the same view model instance that onViewCreated observes, so
                // events raised from the UI reach the observers below.
                root.findViewById<ComposeView>(R.id.composeView).setContent {
                    MapConfigScreen(
                        viewModel,
                        E_2(),
                    )
                }
            }.root

    override fun onDestroy() {
        super.onDestroy()
        logHelper.debug("onDestroy")
    }

    override fun onStart() {
        super.onStart()
        logHelper.debug("onStart")
    }

    override fun onStop() {
        super.onStop()
        logHelper.debug("onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed. The emitted value is ignored, and only the arrival of an event matters.
        viewModel.collectChargerInfoChannel.observe(viewLifecycleOwner) { _ ->
            viewModel.doCollectInformation()
        }

        viewModel.backEvents.observe(viewLifecycleOwner) { finish() }

        viewModel.mapConfigChannel.observe(viewLifecycleOwner) { _ ->
            findNavController().navigate(MapConfigFragmentDirections.toCreatingConfig())
        }

        // This coroutine is scoped to the view's lifecycle and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            scenarioExecutor.fullScreenState(this@MapConfigFragment)
        }

        // This one is also scoped to the view's lifecycle, so it ends with the view. The
        // lambda supplies stateHolder each time the executor asks for it.
        viewLifecycleOwner.lifecycleScope.launch {
            scenarioExecutor.showUserErrors(this@MapConfigFragment) { stateHolder }
        }
    }
}
