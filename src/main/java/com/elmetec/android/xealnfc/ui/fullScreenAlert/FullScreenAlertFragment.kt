/*
 * Shows a full-screen alert by inflating a data-bound layout, binding it to a fragment-scoped view
 * model, and closing itself whenever that view model emits a dismiss event.
 */
package com.elmetec.android.xealnfc.ui.fullScreenAlert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import alert.BaseAlertFragment
import app.alert.FullScreenAlertViewModel
import app.ui.binding.BaseAlertBinding

internal class FullScreenAlertFragment : BaseAlertFragment() {

    private val viewModel: FullScreenAlertViewModel by viewModels()
    private var binding: BaseAlertBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        BaseAlertBinding.inflate(inflater, container, false).apply {
            // The binding is kept in a field only so onDestroyView can release it along with the
            // view.
            binding = this

            this.viewModel = this@FullScreenAlertFragment.viewModel
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            this.lifecycleOwner = viewLifecycleOwner

            // Tied to the view lifecycle, so a dismiss event cannot reach a destroyed view.
            this@FullScreenAlertFragment.viewModel.dismissEvents.observe(viewLifecycleOwner) {
                dismissScreen()
            }

            applyWindowInsets = true
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
