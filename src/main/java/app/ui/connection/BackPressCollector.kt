package app.ui.connection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import kotlinx.coroutines.flow.FlowCollector
import logging.ResultFlag

/**
 * While the fragment's view is resumed, collects the events of the fragment's event bus and
 * calls [ScanFragment.onNavigateUp] for each of them.
 */
class BackPressCollector(private val fragment: ScanFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.eventBus.backPressedEvents.collect(object : FlowCollector<ResultFlag> {
                override suspend fun emit(value: ResultFlag) {
                    fragment.onNavigateUp()
                }
            })
        }
    }
}
