package com.elmetec.android.xealnfc.ui.upgradePlan

import androidx.fragment.app.viewModels
import app.recycler.BindingAdapter
import databinding.FragmentUpgradePlanBindingBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import upgradeplan.UpgradePlanViewModel
import ui.base.BaseFragment

@AndroidEntryPoint
class UpgradePlanFragment : BaseFragment() {

    private val upgradePlanViewModel: UpgradePlanViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUpgradePlanBindingBinding.inflate(inflater, container, false)
        binding.item = upgradePlanViewModel

        val adapter = BindingAdapter<Any?>(R.layout.item_upgrade_plan)
        binding.listView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a
        // recreated view never gets a stale adapter.
        upgradePlanViewModel.tiersMutableData.observe(
            viewLifecycleOwner
        ) { items: Any? ->
            adapter.clear()
            // A null list throws here, so the observed data must never be set to null; each
            // emission fully replaces the shown rows.
            adapter.addAll((items as List<out Any?>?)!!)
        }

        binding.actionButton.setOnClickListener {
            upgradePlanViewModel.onActionButtonClicked()
        }
        setApplyWindowInsets(true)
        return binding.root
    }
}
