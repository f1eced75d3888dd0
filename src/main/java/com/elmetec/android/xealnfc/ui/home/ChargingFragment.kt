/*
 * Hosts the BLE home screen as a child fragment of a tab layout. The view is inflated with its
 * window-insets and light-theme flags turned off, and the child fragment is added on resume.
 */
package com.elmetec.android.xealnfc.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ble.home.BleHomeFragment
import app.ble.home.ChargingHiltFragment
import com.elmetec.android.xealnfc.R
import databinding.BaseTabsLayoutBinding
import kotlinx.coroutines.launch

class ChargingFragment : ChargingHiltFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is not kept in a field, so only its root view is used after inflation.
        val b = BaseTabsLayoutBinding.inflate(inflater, container, false)
        applyWindowInsets = false
        lightTheme = false
        return b.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Adds the BLE home screen only once, and only while this fragment is shown
            if (childFragmentManager.findFragmentByTag("BleHomeFragment")==null && isAdded && isResumed) {
                // The tag must match the lookup string above; otherwise, every resume would add
                // another copy.
                childFragmentManager.beginTransaction().add(R.id.content, BleHomeFragment(), "BleHomeFragment").commit()
            }
        }
    }

}
