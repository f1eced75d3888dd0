/*
 * Hosts the quick-report admin screen. It inflates a layout that holds a ComposeView and hides the
 * bottom nav bar. It renders NorviRiaScreen from a fragment-scoped NorviRiaViewModel into
 * that view. It passes the view model's cancel events to dispatch and its dismiss events to
 * dismiss. Observers are registered on each onViewCreated and tied to the view's lifetime.
 */
package com.elmetec.android.xealnfc.ui.admin.norviria

import app.config.AppCoroutineDispatchers
import app.ui.binding.ComposeItemBinding
import app.norviria.AdminFragmentBase
import app.norviria.NorviRiaScreen
import app.norviria.NorviRiaViewModel
import app.norviria.collectUiState
import app.norviria.runCaptureScreenshot
import ui.base.ComposeHost
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

class NorviRiaFragment : AdminFragmentBase(), ComposeHost {

    lateinit var dispatchers: AppCoroutineDispatchers

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation and is
     * created lazily on first access.
     */
    val viewModel: NorviRiaViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.log("[NorviRiaFrag]")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = ComposeItemBinding.inflate(inflater, container)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBottomNavBar(show = false)

        // The inflated layout must contain R.id.compose_view, otherwise setContent is called on a
        // null view and throws.
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            NorviRiaScreen(viewModel)
        }

        // This coroutine is cancelled only when the fragment itself is destroyed, not when its
        // view is.
        lifecycleScope.launch {
            collectUiState()
        }

        // Using viewLifecycleOwner means a recreated view does not stack duplicate observers on
        // the same LiveData.
        viewModel.cancelEvent.observe(viewLifecycleOwner) { action: Unit? ->
            dispatch(action)
        }

        viewModel.dismissEvent.observe(viewLifecycleOwner) { action ->
            dismiss(action)
        }

        viewModel.screenshotEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { runCaptureScreenshot() }
        }
    }
}
