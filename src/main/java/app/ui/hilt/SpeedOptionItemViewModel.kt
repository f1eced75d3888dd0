/*
 * Describes one charging speed option for display: texts, price, tooltip flags, selection and
 * boost state.
 */
package app.ui.hilt

import com.elmetec.android.xealnfc.domain.models.PriceModel

/**
 * Items with identical fields compare equal and share a hash code.
 */
data class SpeedOptionItemViewModel(
    val id: String,
    val optionTitle: String,
    val optionSpeedInfo: String,
    val optionPrice: PriceModel,
    val optionTooltip: String,
    val optionTooltip2: String,
    val haveTooltip: Boolean,
    val haveTooltip2: Boolean,
    val haveSpeedInfo: Boolean,
    val isSelected: Boolean,
    val rateMultiplier: Double,
    val isBoost: Boolean,
    val isBoostAvailable: Boolean,
    val isDisabledBoostSelected: Boolean
)
