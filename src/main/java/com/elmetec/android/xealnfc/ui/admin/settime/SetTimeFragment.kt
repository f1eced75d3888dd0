/*
 * Shows a form whose data-bound view model drives an error message on the primary text field,
 * opens a set-time bottom sheet from the primary button, and navigates back when the view model
 * emits its cancel signal. The binding lives only between onCreateView and onDestroyView, and both
 * observers are tied to the view lifecycle so they stop with it.
 */
package com.elmetec.android.xealnfc.ui.admin.settime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.ComposeHost
import app.ui.binding.AbstractPriceBinding
import com.elmetec.android.xealnfc.R
import settime.ChargerPanelForm
import settime.SetTimeViewModel

class SetTimeFragment : ChargerPanelForm(), ComposeHost {
    var binding: AbstractPriceBinding? = null
    private val viewModel: SetTimeViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = AbstractPriceBinding.inflate(inflater, container, false).also {
            it.setViewModel(viewModel)
            it.lifecycleOwner = viewLifecycleOwner
            // LiveData delivers only once the view lifecycle is started, after binding has been
            // assigned, so binding!! below holds; a null value clears the error and any other
            // value is read as a string resource id.
            viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
                val layout = binding!!.labelTwo
                if (message == null) {
                    layout.error = null
                } else {
                    layout.error = message
                }
            }
            it.primaryButton.setOnClickListener { v ->
                if (v.id == R.id.primaryButton) {
                    SetTimeBottomSheet().also { set ->
                        set.show(childFragmentManager, "Set Time")
                    }
                }
            }

        }
        applyWindowInsets = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cancelSignal.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }
}
