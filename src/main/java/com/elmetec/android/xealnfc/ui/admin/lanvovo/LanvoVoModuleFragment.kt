/*
 * Inflates a data-bound button form wired to the view model and passes each alert event to an
 * ActionDispatchFunction built from this fragment and 1. The binding is held only from
 * onCreateView to onDestroyView, so the non-null assertions are valid only in that span.
 */
package com.elmetec.android.xealnfc.ui.admin.lanvovo

import admin.ActionDispatchFunction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.ui.binding.ButtonFormBinding
import app.lanvovo.LanvoVoHiltFragment
import app.lanvovo.LanvoVoModuleViewModel
import screens.ScreenBehavior

class LanvoVoModuleFragment : LanvoVoHiltFragment(), ScreenBehavior {

    private val viewModel: LanvoVoModuleViewModel by viewModels()
    private var binding: ButtonFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonFormBinding.inflate(inflater, container, false)
        binding!!.setViewModel(viewModel)
        // Lets LiveData expressions in the layout update only while the view lifecycle is active.
        binding!!.lifecycleOwner = viewLifecycleOwner

        // Shared handler bound to this fragment; the index selects the action to run.
        viewModel.alertEvent.observe(viewLifecycleOwner, FunctionObserver(ActionDispatchFunction(this, 1)))

        applyWindowInsets = true

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    /**
     * Adapts a function, here the dispatch function, into a LiveData Observer.
     */
    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }
}
