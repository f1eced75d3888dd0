/*
 * Shows a Compose test screen for one network and turns the view model's event streams into
 * navigation. onCreate hands the NETWORK_ID argument to the view model, and onCreateView hosts
 * TestNetworkScreen inside an inflated binding. onViewCreated subscribes to each event with the
 * view lifecycle owner, so the observers stop when the view is destroyed. Retry, setup and
 * troubleshoot events open further screens, while reset and error events end this one.
 */
package com.elmetec.android.xealnfc.ui.dpo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks3.DispatchFunction1
import app.dpo.CollectFailuresCoroutine
import app.dpo.DpoScreenFragment
import app.dpo.TestNetworkScreen
import app.dpo.TestNetworkViewModel
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.base.UiScreen

class TestNetworkFragment : DpoScreenFragment(), UiScreen {
    @Inject
    internal lateinit var scenarioExecutor: ScenarioExecutor

    @Inject
    internal lateinit var helper: GetScenarioFailureUserErrorUseCase

    private val viewModel: TestNetworkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.setTag("[TestNetworkFrag]")
        val model = viewModel
        // Null when the fragment has no arguments or no NETWORK_ID entry; the null is then passed
        // on as is.
        val networkId = arguments?.getString("NETWORK_ID")
        // Runs in the view model's scope, which outlives the fragment across configuration
        // changes, so onCreate after a recreation calls setNetworkId again with the same argument.
        model.viewModelScope.launch {
            model.setNetworkId(networkId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeItemBinding.inflate(inflater, container).apply {
            root.findViewById<ComposeView>(R.id.composeView).setContent {
                TestNetworkScreen(viewModel)
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.resetEvents.observe(viewLifecycleOwner) {
            // Finishes this screen before moving to home.
            finish()
            navigate(R.id.action_to_home_screen)
        }

        // The back arrow returns to network setup (DispatchFunction1 kind 14).
        viewModel.backEvents.observe(viewLifecycleOwner) { DispatchFunction1(this, 14).invoke(it) }

        viewModel.retryEvents.observe(viewLifecycleOwner) { args ->
            finish()
            // Only 1, 2 and 3 pick a test screen; any other value still finishes this screen but
            // does not navigate.
            when (args) {
                1 -> navigate(R.id.action_to_test_remote_screen)
                2 -> navigate(R.id.action_to_test_receive_screen)
                3 -> navigate(R.id.action_to_test_send_screen)
            }
        }

        // Bound to the view lifecycle, so the collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            CollectFailuresCoroutine(this@TestNetworkFragment).run()
        }

        viewModel.setupEvents.observe(viewLifecycleOwner) {
            // Queued rather than navigated to directly, and unlike the reset and retry events this
            // screen is not finished first.
            enqueue(R.id.action_to_setup_network_screen,
                bundleOf(
                    "testMode" to true
                )
            )
        }

        viewModel.troubleshootEvents.observe(viewLifecycleOwner) {
            // The report names the failed chargers of this network.
            enqueue(R.id.troubleshootFragment, bundleOf("NETWORK_ID" to arguments?.getString("NETWORK_ID")))
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // A reference to finish goes to the dialog helper as its third argument.
            showErrorDialog(this, it, ::finish)
        }

    }

}
