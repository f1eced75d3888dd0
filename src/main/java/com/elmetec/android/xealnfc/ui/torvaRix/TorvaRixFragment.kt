package com.elmetec.android.xealnfc.ui.torvaRix

import codec.AnalyticsSink
import app.ui.binding.BaseListBinding2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.n_2
import permissions.UiActionHandler
import app.core.AppUtils
import charges.ChargesHistoryAdapter
import charges.ChargesHistoryViewModel
import charges.HiltChargesHistoryFragmentBase
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest

class TorvaRixFragment : HiltChargesHistoryFragmentBase() {

    private val viewModel: ChargesHistoryViewModel by viewModels()
    val getViewModel: ChargesHistoryViewModel
        get() = viewModel

    private var binding: BaseListBinding2? = null
    private var adapter: ChargesHistoryAdapter? = null

    private var scrollListener: UiActionHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseListBinding2.inflate(inflater, container, false)

        binding!!.viewModel = getViewModel
        // Loading starts on every view creation, including after returning from the back stack.
        getViewModel.loadCharges()

        adapter = ChargesHistoryAdapter(ChargesHistoryAdapter.DiffCallback)
        // The adapter holds the view model only weakly, so a retained adapter cannot keep the view
        // model alive.
        adapter?.onItemListener = WeakReference(getViewModel)

        with(binding!!.recyclerView) {
            adapter = this@TorvaRixFragment.adapter

            scrollListener = UiActionHandler(WeakReference(getViewModel), STICKY_VIEW)
            i(n_2(this@TorvaRixFragment.context))
            this@TorvaRixFragment.adapter!!.h(scrollListener!!)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels a pending submit when newer paging data arrives, so only the
            // latest list is shown.
            getViewModel.charges.collectLatest { adapter?.submitData(it) }
        }

        getViewModel.showMessage.observe(viewLifecycleOwner, ::showSnackbar)
        AnalyticsSink.sendScreenView(AppUtils())

        setApplyWindowInsets(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added to the adapter in onCreateView; scrollListener must still be
        // set here, since the non-null assertion throws if it was cleared first.
        adapter?.i(scrollListener!!)
        // Dropping these references lets the view, adapter and listener be collected while the
        // fragment itself survives.
        scrollListener = null
        adapter = null
        binding = null
    }


    companion object {
        private const val STICKY_VIEW = 6
    }
}
