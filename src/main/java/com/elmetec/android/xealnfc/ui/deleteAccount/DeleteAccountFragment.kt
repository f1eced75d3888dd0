/*
 * Shows a fixed list of two account-deletion warnings and binds the layout to a
 * DeleteAccountViewModel. It then routes the view model's LiveData streams to handlers. Most
 * streams go to base-class handlers, while a confirm event opens a dialog whose positive button
 * calls deleteAccount. The binding lives only between onCreateView and onDestroyView, and network
 * callbacks are registered on every start.
 */
package com.elmetec.android.xealnfc.ui.deleteAccount

import accountdeletion.BaseFragment
import accountdeletion.DeleteAccountViewModel
import accountdeletion.InfoItem
import app.callbacks.SwitchFunction1
import app.events.showConfirmDialog
import app.recycler.BindingAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import auth.AuthenticationFactory
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentListScreenBinding
import javax.inject.Inject

@AndroidEntryPoint
class DeleteAccountFragment : BaseFragment() {

    /**
     * Nullable so the view hierarchy is not kept after the view is destroyed; set in onCreateView
     * and cleared in onDestroyView.
     */
    private var binding: FragmentListScreenBinding? = null
    /**
     * Scoped to the fragment rather than its view, so it outlives view recreation while the
     * binding does not.
     */
    val viewModel: DeleteAccountViewModel by viewModels()

    @Inject
    lateinit var AppFactory: AuthenticationFactory

    //------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The parent is not attached here because the fragment manager adds the returned root
        // itself.
        binding = FragmentListScreenBinding.inflate(inflater, container, false)
        binding?.run {
            model = viewModel

            recyclerView.run {

                val infoAdapter = BindingAdapter<InfoItem, DeleteAccountViewModel>(R.layout.list_item_delete_account)
                    .also { it.setOwner(viewModel) }
                adapter = infoAdapter

                val infoList = listOf(
                    InfoItem(
                        title = getString(R.string.deleteAccountWarningTitle1),
                        message = getString(R.string.deleteAccountWarningBody1),
                        iconResId = R.drawable.ic_warning
                    ),
                    InfoItem(
                        title = getString(R.string.deleteAccountWarningTitle2),
                        message = getString(R.string.deleteAccountWarningBody2),
                        iconResId = R.drawable.ic_close_info
                    )
                )
                // The two warnings are built anew each time the view is created, with strings
                // resolved from resources at that moment.
                infoAdapter.setItems(infoList)

                // VERTICAL orientation draws a divider line between rows stacked top to bottom.
                addItemDecoration(DividerItemDecoration(
                    requireContext(),
                    LinearLayoutManager.VERTICAL
                ))
            }

            with(viewModel) {
                // Tying each observer to viewLifecycleOwner removes it when the view is destroyed,
                // so a recreated view does not get duplicate callbacks.
                uiState.observe(viewLifecycleOwner, ::onUiState)
                messages.observe(viewLifecycleOwner, ::onMessages)
                navigation.observe(viewLifecycleOwner, ::onNavigation)
                loading.observe(viewLifecycleOwner, ::onBaseLoading)
                // Unpaid billings: the card screen, to pay them with a card (replacing the saved one, if any).
                unpaid.observe(viewLifecycleOwner) { SwitchFunction1(this@DeleteAccountFragment, 17).invoke(it) }
                confirm.observe(viewLifecycleOwner) {
                    // Deletion runs only from the positive button; no negative handler is passed.
                    showConfirmDialog(
                        requireActivity(), getString(R.string.delete_my_account), getString(R.string.delete_account_dialog_msg),
                        getString(R.string.delete_account_dialog_ok), getString(R.string.delete_account_dialog_cancel),
                        onPositivePressed = { viewModel.deleteAccount() },
                    )
                }
            }
        }

        applyWindowInsets = true
        // The non-null assertion holds because binding was assigned earlier in this same call.
        return binding!!.root
    }

    //------------------------------------------------------------------------
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    //------------------------------------------------------------------------
    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return to the foreground, not just the first
        // display.
        registerNetworkCallbackChanges()
    }

}
