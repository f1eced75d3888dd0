/*
 * Shows a paged list from ChargesHistoryViewModel in a RecyclerView and routes its events.
 * onCreateView inflates the binding, starts the load, and builds an adapter that holds the view
 * model only weakly. It copies the adapter's refresh state into the view model's loading flag and
 * streams each PagingData from charges into the adapter. A showMessage event becomes a long
 * snackbar, and an openDetail event opens the detail destination with the id under
 * "transactionId". onDestroyView detaches the listener and drops the binding, adapter and
 * listener.
 */
package com.elmetec.android.xealnfc.ui.torvaRix

import app.ui.binding.BaseListBinding2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.torvarix.TorvaRixAdapter as ChargesHistoryAdapter
import com.elmetec.android.xealnfc.R
import com.google.android.material.snackbar.Snackbar
import charges.ChargesHistoryViewModel
import charges.HiltChargesHistoryFragmentBase
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest

class TorvaRixFragment : HiltChargesHistoryFragmentBase() {

    private val viewModel: ChargesHistoryViewModel by viewModels()
    val getViewModel: ChargesHistoryViewModel
        get() = viewModel

    private var binding: BaseListBinding2? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    internal var adapter: ChargesHistoryAdapter? = null

    /**
     * Kept so that onDestroyView can remove the same lambda instance that was added; removal
     * matches by reference.
     */
    private var scrollListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseListBinding2.inflate(inflater, container, false)

        binding!!.viewModel = getViewModel
        getViewModel.loadCharges()

        adapter = ChargesHistoryAdapter(ChargesHistoryAdapter.DiffCallback)
        // The weak reference keeps the adapter from holding the view model alive.
        adapter?.owner = WeakReference(getViewModel)

        with(binding!!.recyclerView) {
            // Qualified because inside with(recyclerView) a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@TorvaRixFragment.adapter

            // The list shows the progress bar while the first page loads.
            scrollListener = { states -> getViewModel.loading.set(states.refresh is LoadState.Loading) }
            layoutManager = LinearLayoutManager(this@TorvaRixFragment.context)
            // The listener runs on every load-state change, but loading is true only while refresh
            // is Loading. An append at the end of the list leaves the flag false.
            this@TorvaRixFragment.adapter!!.addLoadStateListener(scrollListener!!)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels a pending submitData when newer PagingData arrives, and
            // launchWhenStarted pauses collection while the view is below STARTED.
            getViewModel.charges.collectLatest { adapter?.submitData(it) }
        }

        getViewModel.showMessage.observe(viewLifecycleOwner, ::showSnackbar)
        getViewModel.openDetail.observe(viewLifecycleOwner) { transactionId ->
            findNavController().navigate(R.id.action_torvaRix_to_torvaRixDetail, bundleOf("transactionId" to transactionId))
        }
        // The screen view itself is tracked by BaseFragment.onViewCreated.

        applyWindowInsets = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // scrollListener was set in onCreateView, which always runs before onDestroyView.
        adapter?.removeLoadStateListener(scrollListener!!)
        scrollListener = null
        adapter = null
        binding = null
    }


    private fun showSnackbar(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        private const val STICKY_VIEW = 6
    }
}
