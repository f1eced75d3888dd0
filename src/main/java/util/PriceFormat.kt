package util

import android.content.Context
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel

// Moved here from codec/AnalyticsSink, a file of library helpers left out of the build.
fun formatPrice(context: Context, price: PriceModel, precision: Int): String {
    // Bit 4 enables the postfix form. Bit 8 set turns off the "next price" form. For
    // example, precision 12 sets bit 4 and bit 8, so it can use the postfix form but not
    // the next-price form.
    val displayDecimal = precision and 4 != 0
    val displayUnit = precision and 8 == 0

    val unitPrefix = when (price.unit) {
        0 -> context.resources.getString(R.string.lbl_chart_tooltip_price_hour)
        1 -> context.resources.getString(R.string.lbl_single_price_kw_h)
        else -> context.resources.getString(R.string.lbl_chart_tooltip_price_kw_h)
    }

    return when {
        // A value of exactly -1.0 is checked first, so it wins over every precision flag
        // and unit.
        price.value == -1.0 -> context.resources.getString(R.string.lbl_chart_tooltip_price_free)
        price.postfix != null && displayDecimal ->
            context.resources.getString(R.string.lbl_new_price, price.value, unitPrefix, context.getString(price.postfix))
        displayUnit ->
            context.resources.getString(R.string.lbl_single_price_with_unit_next_price, price.value, unitPrefix)
        else -> context.resources.getString(R.string.lbl_single_price_with_unit, price.value, unitPrefix)
    }
}
