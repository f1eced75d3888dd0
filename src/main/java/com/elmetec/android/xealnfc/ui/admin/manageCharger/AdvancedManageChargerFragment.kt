/*
 * Shows a list of charger rows in a ListView and runs the callback of the tapped row. The rows are
 * built once per fragment instance on first use, so a recreated view reuses the same list. The
 * binding is held only between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.admin.manageCharger

import app.provider2.ChargerListAdapter
import app.onboarding.SwitchAction
import android.widget.AdapterView
import insets.InsetsHandler
import app.ui.binding.AbstractListViewBinding
import ui.base.BaseFragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class AdvancedManageChargerFragment: BaseFragment(), InsetsHandler {

    /**
     * The cast is unchecked: a List of another element type passes here and fails later, when the
     * adapter reads a row.
     */
    private val chargers by lazy {
        @Suppress("UNCHECKED_CAST")
        (SwitchAction(this, 7)() as List<ChargerListAdapter.ProfileItemModel>)
    }

    private var binding: AbstractListViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind = AbstractListViewBinding.inflate(inflater, container, false)
        binding = bind

        val adapter = ChargerListAdapter(
            requireContext(),
            inflater,
            chargers
        )
        val listView = bind.itemListView
        listView.adapter = adapter
        listView.overscrollFooter = ColorDrawable(Color.TRANSPARENT)
        // A null item or a null callback makes the tap do nothing.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> adapter.getItem(position)?.callback?.invoke() }

        applyWindowInsets = true

        return bind.root
    }

    /**
     * findNavController throws if this fragment is not inside a navigation host.
     */
    fun navigateTo(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held while the fragment stays on the back stack.
        binding = null
    }
}
