/*
 * Hosts a Compose screen in a fragment and turns two view-model event streams into fragment
 * actions: going back, and opening the system NFC settings. The screen reads the view model
 * directly, while the fragment observes the events with the view's lifecycle, so each handler runs
 * only while the view exists.
 */
package com.elmetec.android.xealnfc.ui.admin.connectionVersion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import android.content.Intent
import android.provider.Settings
import ui.base.BaseFragment
import ui.admin.connectionversion.ConnectionVersionScreen
import ui.admin.connectionversion.ConnectionVersionViewModel

class ConnectionVersionFragment : BaseFragment() {

    private val viewModel: ConnectionVersionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not on
            // window detach, so it survives back-stack detaches until onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConnectionVersionScreen(
                    viewModel = viewModel,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared handlers bound to this fragment; the index selects the action to run.
        viewModel.backEvents.observe(viewLifecycleOwner, FunctionObserver<Void?> { onNavigateUp() })

        viewModel.nfcSettingsEvents.observe(viewLifecycleOwner, FunctionObserver<Void?> { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) })
    }

    /**
     * Wraps a lambda as a LiveData Observer; both handlers above ignore the delivered value.
     */
    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }
}
