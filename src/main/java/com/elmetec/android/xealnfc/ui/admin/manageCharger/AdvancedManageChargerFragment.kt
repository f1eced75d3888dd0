package com.elmetec.android.xealnfc.ui.admin.manageCharger

import adapter.ChargerListAdapter
import app.ui.binding.AbstractListViewBinding
import ui.commissioning.BaseAdvancedChargerFragment
import ui.commissioning.ChargerClickListener
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
class AdvancedManageChargerFragment: BaseAdvancedChargerFragment() {

    /**
     * Read once on first access and kept for the fragment's lifetime, so a recreated view shows
     * the same list object.
     */
    private val chargers by lazy {
        chargerRepository.getAll()
    }

    /**
     * Held only between onCreateView and onDestroyView; cleared there so the fragment does not
     * keep the old view hierarchy alive.
     */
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
        // The click listener receives this fragment so it can call back into it, for example
        // through navigateTo.
        listView.onItemClickListener = ChargerClickListener(this)

        setApplyWindowInsets(true)

        return bind.root
    }

    /**
     * Lets helpers such as the click listener navigate using this fragment's nav controller.
     */
    fun navigateTo(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
