/*
 * Shows a Compose scanner screen inside a fragment, and scanning runs only while the fragment is
 * resumed. onCreateView inflates a layout that holds a ComposeView. onViewCreated fills that view
 * with the scanner screen bound to the view model and navigates up on the model's back event.
 * onResume starts the scan coroutine, and onPause cancels the scan job and stops the scanner.
 */
package com.elmetec.android.xealnfc.ui.admin.deviceScanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import insets.InsetsHandler as WindowInsetsHost
import com.elmetec.android.xealnfc.R
import app.ui.binding.ComposeItemBinding
import kotlinx.coroutines.launch
import app.scan.DeviceScannerViewModel
import app.scan.StartScanCoroutine
import scan.ScannerBaseFragment
import app.scan.DeviceScannerScreen as ScannerScreen

class DeviceScannerFragment : ScannerBaseFragment(), WindowInsetsHost {

    private val vm: DeviceScannerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.log("[DeviceScannerFrag]")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val itemBinding = ComposeItemBinding.inflate(inflater, container)
        return itemBinding.root
    }

    override fun onPause() {
        super.onPause()
        // The job and the scanner are both stopped so that no scan continues in the background,
        // and onResume starts a fresh scan when the fragment returns.
        vm.scanJob?.cancel()
        vm.scanner.stop()
    }

    override fun onResume() {
        super.onResume()
        // The coroutine runs in the view model's scope, not the fragment's, so the fragment
        // lifecycle does not cancel it and only onPause stops scanning.
        vm.viewModelScope.launch {
            vm.StartScanCoroutine()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBottomNavBar(false)

        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            ScannerScreen(vm)
        }
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and is not
        // added twice when the view is recreated.
        vm.backEvent.observe(viewLifecycleOwner) { onNavigateUp() }
    }
}
