package com.elmetec.android.xealnfc.ui.speedOptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseListBinding
import app.ui.hilt.ChargerInfoCoroutine
import app.ui.hilt.HiltReadyToChargePopupFragment
import app.ui.hilt.ReadyToChargeEventEmitter
import app.ui.hilt.ReadyToChargeViewModel
import app.ui.hilt.SpeedOptionItemViewModel
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import kotlinx.coroutines.launch
import logging.EventBus
import logging.LogHelper

/**
 * Ready-to-charge popup (bottom sheet): shows the charger's location, name and price and its speed
 * options; tapping an option selects it, "charge now" sends the selected option id on the event
 * bus's session events and closes the popup, and cancel runs the cancel-connection scenario.
 * Arguments: [ARG_CHARGER_ID], [ARG_PRICE], [ARG_UNIT].
 */
class ReadyToChargePopupFragment : HiltReadyToChargePopupFragment() {

    lateinit var logHelper: LogHelper

    lateinit var eventBus: EventBus

    private val viewModel: ReadyToChargeViewModel by viewModels()

    private val speedOptionsArgs = lazy { SpeedOptionsArgs.fromBundle(requireArguments()) }

    private val chargeSlotAdapter = lazy { SpeedOptionsAdapter { option -> viewModel.optionClick(option.id) } }

    fun getSpeedOptionsArgs(): Lazy<SpeedOptionsArgs> = speedOptionsArgs

    fun getChargeSlotAdapter(): Lazy<SpeedOptionsAdapter> = chargeSlotAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<BaseListBinding>(inflater, R.layout.fragment_ready_to_charge_bottom, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.itemList.adapter = chargeSlotAdapter.value
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = speedOptionsArgs.value
        viewModel.selectedOptionId = args.chargerId

        viewModel.chargingOptions.observe(viewLifecycleOwner) { options ->
            if (options != null) {
                chargeSlotAdapter.value.setItems(options.map { option ->
                    SpeedOptionItemViewModel(
                        id = option.optionId,
                        optionTitle = option.optionName,
                        optionSpeedInfo = option.optionSpeedInfo,
                        optionPrice = PriceModel(args.price * option.optionRateMultiplier, args.unit),
                        optionTooltip = option.optionTooltip,
                        optionTooltip2 = option.optionTooltip2,
                        haveTooltip = option.optionTooltip.isNotEmpty(),
                        haveTooltip2 = option.optionTooltip2.isNotEmpty(),
                        haveSpeedInfo = option.optionSpeedInfo.isNotEmpty(),
                        isSelected = option.optionSelected,
                        rateMultiplier = option.optionRateMultiplier,
                        isBoost = option.optionBoost,
                        isBoostAvailable = option.optionBoostAvailable,
                        isDisabledBoostSelected = option.optionDisabledBoostSelected
                    )
                })
            }
        }
        viewModel.message.observe(viewLifecycleOwner) { optionId ->
            lifecycleScope.launch {
                ReadyToChargeEventEmitter(this@ReadyToChargePopupFragment, optionId).run()
                dismiss()
            }
        }
        viewModel.navigation.observe(viewLifecycleOwner) { dismiss() }

        viewLifecycleOwner.lifecycleScope.launch { ChargerInfoCoroutine(viewModel, args.chargerId).run() }
        viewModel.getChargingOptions()
    }

    /** The popup's arguments: the charger, and the base price and its unit that each option's multiplier scales. */
    data class SpeedOptionsArgs(val chargerId: String, val price: Double, val unit: Int) {
        companion object {
            fun fromBundle(bundle: Bundle) = SpeedOptionsArgs(
                bundle.getString(ARG_CHARGER_ID).orEmpty(),
                bundle.getDouble(ARG_PRICE),
                bundle.getInt(ARG_UNIT)
            )
        }
    }

    /** One row per speed option: its title, with the selected option marked; a tap selects it. */
    class SpeedOptionsAdapter(private val onOptionClick: (SpeedOptionItemViewModel) -> Unit) :
        RecyclerView.Adapter<SpeedOptionsAdapter.OptionHolder>() {

        private var items: List<SpeedOptionItemViewModel> = emptyList()

        class OptionHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        fun setItems(newItems: List<SpeedOptionItemViewModel>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionHolder(TextView(parent.context))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val item = items[position]
            holder.textView.text = item.optionTitle
            holder.textView.isSelected = item.isSelected
            holder.textView.isEnabled = !item.isBoost || item.isBoostAvailable
            holder.textView.setOnClickListener { onOptionClick(item) }
        }
    }

    companion object {
        const val ARG_CHARGER_ID = "chargerId"
        const val ARG_PRICE = "price"
        const val ARG_UNIT = "unit"
    }
}
