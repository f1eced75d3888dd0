/*
 * Supplies data binding adapters that style and fill TextView and ImageView attributes from layout
 * expressions, plus a density conversion helper. Every member is JvmStatic, so the generated
 * binding code can call it as a static method.
 */
package ui.binding2

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.ui.hilt.SpeedOptionItemViewModel as SpeedOptionItem
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import util.formatPrice

object ViewBindings {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    @BindingAdapter("app:itemTextColor")
    @JvmStatic
    fun setItemTextColor(textView: TextView, item: SpeedOptionItem) {
        // Gray is used only for a boost item whose boost is not available; every other item,
        // including any non-boost item, gets the text_color state list, so its color can follow
        // view states.
        if (!item.isBoostAvailable && item.isBoost) {
            textView.setTextColor(textView.context.getColor(R.color.color_text_gray2))
        } else {
            textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.text_color))
        }
    }


    @BindingAdapter("app:imageResourceId")
    @JvmStatic
    fun setImageResourceId(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    @BindingAdapter(value = ["app:price"], requireAll = true)
    @JvmStatic
    fun setPrice(textView: TextView, price: PriceModel) {
        textView.text = formatPrice(textView.context, price, 12)
    }

    @BindingAdapter("app:text_if_empty")
    @JvmStatic
    fun setTextOrPlaceholder(textView: TextView, text: String) {
        // An empty string shows the not_available resource instead of leaving the view blank.
        if (text.isNotEmpty()) {
            textView.text = text
        } else {
            textView.text = textView.resources.getString(R.string.not_available)
        }
    }
}
