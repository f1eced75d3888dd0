/*
 * Builds the upgrade-plan screen from a data-binding layout. The view model is bound as the
 * layout's item, its tier list feeds a recycler adapter, and the action button sends clicks back
 * to it, so binding, list and button all share one fragment-scoped instance.
 */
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
import upgrade.di.BenefitItem
import upgrade.di.UpgradePlanFragmentBase
import upgrade.di.UpgradePlanViewModel

@AndroidEntryPoint
class UpgradePlanFragment : UpgradePlanFragmentBase() {

    /**
     * viewModels() returns a Lazy, so each .value gives the same instance, created on first
     * access.
     */
    val upgradePlanViewModel: Lazy<UpgradePlanViewModel> = viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUpgradePlanBindingBinding.inflate(inflater, container, false)
        binding.item = upgradePlanViewModel.value
        // The plan's name and price follow the view model while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner

        val adapter = BindingAdapter<BenefitItem, UpgradePlanViewModel>(R.layout.list_item_upgrade_plan)
        binding.listView.adapter = adapter
        // Each emitted list replaces the adapter's items; a null emission would throw at the !!
        // cast.
        upgradePlanViewModel.value.tiersMutableData.observe(
            viewLifecycleOwner
        ) { items: List<BenefitItem>? ->
            adapter.setItems(items!!)
        }

        binding.actionButton.setOnClickListener {
            upgradePlanViewModel.value.onActionButtonClicked()
        }
        applyWindowInsets = true
        return binding.root
    }
}
