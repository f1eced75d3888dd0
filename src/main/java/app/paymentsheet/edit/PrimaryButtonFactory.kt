/*
 * Builds the primary button binding from an inflater, a parent and an attach flag, then styles the
 * button. Each call inflates the layout, adds it to the parent only when asked, wraps it with the
 * found button in a PrimaryButtonBinding and publishes the button through the shared state.
 * Colours come from the holder's appearance first, falling back to the default style.
 */
package app.paymentsheet.edit

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.elmetec.android.xealnfc.R
import databinding.PrimaryButtonBinding
import theme.ThemeDefaults
import theme.ThemeHelpers
import app.checkout.state.ViewModelHolder
import app.ui.border.CursorUtil

class PrimaryButtonFactory(
    val model: ViewModelHolder,
    val context: Context,
    val state: MutableState<PrimaryButton?>
) : Function3<LayoutInflater, ViewGroup, Boolean, PrimaryButtonBinding> {

    /**
     * booleanValue acts as the attach flag: the layout is always inflated unattached and is added
     * to group only when the flag is true.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup, booleanValue: Boolean): PrimaryButtonBinding {
        val inflated = inflater.inflate(R.layout.stripe_paymentsheet_primary_button, group, false)
        if (booleanValue) {
            group.addView(inflated)
        }
        // A missing primary_button child throws with its resource name, so a broken layout fails
        // at inflation rather than later.
        val primaryButton = CursorUtil.findChildView(R.id.primary_button, inflated) as PrimaryButton?
            ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.primary_button))
        val binding = PrimaryButtonBinding(inflated as FrameLayout, primaryButton)
        // The button is published before styling, so observers get the same instance that is
        // styled below.
        this@PrimaryButtonFactory.state.value = primaryButton
        val style = ThemeDefaults.primaryButtonStyle
        var colors = this@PrimaryButtonFactory.model.appearance.primaryButtonColor
        // A null appearance colour falls back to the default style's background colour for this
        // context.
        if (colors == null) {
            colors = ColorStateList.valueOf(ThemeHelpers.getBackgroundColor(style, this@PrimaryButtonFactory.context))
        }
        val shape = style.shape
        // The style holds the corner radius and stroke width in dp, and both are converted to
        // pixels for this button's context.
        primaryButton.x = ThemeHelpers.convertDpToPx(primaryButton.context, shape.cornerRadius)
        primaryButton.y = ThemeHelpers.convertDpToPx(primaryButton.context, shape.borderStrokeWidth)
        primaryButton.z = ThemeHelpers.getBorderStrokeColor(style, primaryButton.context)
        var imageView = primaryButton.u.e
        imageView.setImageTintList(ColorStateList.valueOf(ThemeHelpers.getOnBackgroundColor(style, primaryButton.context)))
        primaryButton.a = colors
        primaryButton.setBackgroundTintList(colors)
        // The light or dark colour set is chosen from the system dark-theme setting. The success
        // background and on-success colours come from the matching set.
        var button = if (ThemeHelpers.isSystemDarkTheme(primaryButton.context)) style.colorsDark else style.colorsLight
        primaryButton.A_3 = button.successBackgroundColor.toArgb()
        primaryButton.B_3 = (if (ThemeHelpers.isSystemDarkTheme(primaryButton.context)) style.colorsDark else style.colorsLight).onSuccessBackgroundColor.toArgb()
        return binding
    }
}
