/*
 * Hosts a Compose error screen bound to a fragment-scoped ScanViewModel, and turns view-model
 * events into fragment and activity actions. When the view is created, three helper coroutines are
 * started with this fragment, and the view model is given a weak reference to the activity. onStop
 * uses that reference to turn off NFC reader mode. Back navigation is passed to the view model's
 * cancel handler.
 */
package com.elmetec.android.xealnfc.ui.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import scan.ChargerPanelForm
import app.ui.connection.ScanViewModel
import app.ui.connection.connectionErrorScreen
import app.ui.connection.BackPressCollector
import app.ui.connection.ScenarioResultsCoroutine
import app.ui.connection.SubscribeNfcCoroutine
import app.util2.VibratorHelper
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.launch
import navigation.BackNavigable
import java.lang.ref.WeakReference
import javax.inject.Inject

class ScanFragment : ChargerPanelForm(), BackNavigable {

    private val viewModel: ScanViewModel by viewModels()
    internal val scanViewModel: ScanViewModel get() = viewModel
    private lateinit var nfcHelper: VibratorHelper
    @Inject
    lateinit
    var scenarioExecutor: ScenarioExecutor

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        lightTheme = false
        applyWindowInsets = false

        nfcHelper = VibratorHelper(requireContext())
        // Инициализация ComposeView
        val composeView = ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, rather
            // than when the view is detached from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                connectionErrorScreen(viewModel = viewModel)
            }
        }
        return composeView
    }

    override fun onNavigateUp() = viewModel.cancelButtonClick();

    override fun onStop() {
        super.onStop()
        // The activity reference is set in onViewCreated, so it exists here; a collected activity
        // or a null adapter skips the call.
        viewModel.activityRef?.get()?.let { activity ->
            viewModel.nfcService.nfcAdapter?.disableReaderMode(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector runs in its own coroutine so none blocks the others; all are cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            SubscribeNfcCoroutine(this@ScanFragment).subscribe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ScenarioResultsCoroutine(this@ScanFragment).collect()
        }
        // The view model holds the activity only weakly, so it never keeps a finished activity
        // alive; a null activity gives an empty reference.
        viewModel.activityRef = WeakReference(activity)
        viewModel.disconnectEvent.observe(viewLifecycleOwner) {
            notificationRemove()
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            notificationRemove()
        }
        viewModel.resetEvent.observe(viewLifecycleOwner) {
            // Recreating the activity also rebuilds this fragment and its view.
            requireActivity().recreate()
        }

        // This uses the view's lifecycleScope, so this collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            BackPressCollector(this@ScanFragment).collect()
        }

    }
}
