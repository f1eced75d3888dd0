/*
 * Builds the ledger download form by inflating a data-bound layout tied to a fragment-scoped
 * DownloadLedgerViewModel. It attaches a text watcher to the password field and turns the view
 * model's fail and loading LiveData into alerts and progress indicators. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.admin.downloadLedger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.callbacks3.DispatchFunction1
import ui.base.ComposeHost
import com.elmetec.android.xealnfc.R
import app.ui.binding.BaseFormBinding
import app.ledger.ui.DownloadLedgerFragmentBase
import app.ledger.ui.DownloadLedgerViewModel
import app.ledger.ui.LedgerTextWatcher

class DownloadLedgerFragment : DownloadLedgerFragmentBase(), ComposeHost {

    private val viewModel: DownloadLedgerViewModel by viewModels()
    /**
     * Nullable so onDestroyView can drop it, because the fragment can outlive its view tree.
     */
    private var binding: BaseFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseFormBinding.inflate(inflater, container, false)
        binding!!.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding!!.lifecycleOwner = viewLifecycleOwner

        val editText = binding!!.passwordLayout.editText
        // If editText is null, no watcher is attached.
        editText?.addTextChangedListener(LedgerTextWatcher(this, binding!!))

        // Every emission shows the alert, whatever value it carries.
        viewModel.failState.observe(viewLifecycleOwner, Observer {
            showAlert(this, R.string.label_ledger_download, R.string.label_ledger_fail)
        })

        // A value of true shows progress and false hides it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { value ->
            if (value) {
                showProgress(this)
            } else {
                hideProgress(this)
            }
        })

        // A finished download opens the result screen (the ledger's next step).
        viewModel.successResult.observe(viewLifecycleOwner, Observer {
            DispatchFunction1(this, 1)(it)
        })

        applyWindowInsets = true

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
