/*
 * Shows the settings screen as a list with dividers, rebuilt each time the current user changes.
 * onCreateView inflates the binding, attaches a SettingsAdapter owned by the view model and
 * observes the user. Each emission launches ChargerPanelForm, which ends by calling setRows. The
 * adapter then gives each bound row's summary and icon views that row's own ids. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.elmetec.android.xealnfc.R
import app.ui.binding.AbstractListBinding
import kotlinx.coroutines.launch
import app.recycler.BindingAdapter
import app.settings.SettingItem
import app.settings.SettingsFragmentBase
import app.settings.SettingsViewModel

class SettingsFragment : SettingsFragmentBase() {
    class SettingsAdapter(itemLayout: Int):
        BindingAdapter<SettingItem, SettingsViewModel>(itemLayout) {
        /**
         * After the base binding, the summary and icon views get their ids replaced by the item's
         * own ids. After that, looking up R.id.item_summary or R.id.item_icon on that row finds
         * nothing.
         */
        // The base keeps its items private, so the rows are kept here as well.
        private var rows: List<SettingItem> = emptyList()

        /**
         * This is the only place rows changes, and it keeps rows and the base items in step;
         * rows[position] in onBindViewHolder depends on both holding the same list.
         */
        fun setRows(items: List<SettingItem>) {
            rows = items
            setItems(items)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // The safe calls skip the swap when the generic id is not found, as on a row view that
            // was already bound once.
            holder.binding.root
                .findViewById<TextView>(R.id.item_summary)
                ?.setId(rows[position].summaryRes)

            holder.binding.root
                .findViewById<TextView>(R.id.item_icon)
                ?.setId(rows[position].iconRes)
        }
    }

    val viewModel
            by viewModels<SettingsViewModel>()

    private var _binding: AbstractListBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding
            get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AbstractListBinding.inflate(
            inflater, container, false
        )

        val adapter = SettingsAdapter(R.layout.list_item_settings)

        binding.itemList.apply {
            setAdapter(adapter)
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }

        adapter.setOwner(viewModel)

        // Each emission replaces the whole row list, and the coroutine is cancelled along with the
        // view lifecycle.
        viewModel.currentUser.observe(viewLifecycleOwner) { user ->
            viewLifecycleOwner.lifecycleScope.launch {
                ChargerPanelForm(adapter, user)
            }
        }

        // Throws if the fragment is not attached to an activity.
        activity?.window!!.let { androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it, false) }

        lightTheme = true

        applyWindowInsets = true

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
