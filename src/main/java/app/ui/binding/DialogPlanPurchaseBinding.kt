package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton
import upgrade.di.UpgradePlanViewModel

/**
 * Binding of the plan purchase dialog (layout dialog_plan_purchase): it shows the selected plan's
 * name and price; the confirm button buys the plan through the view model, and the primary button
 * is left to the caller (it closes the dialog).
 */
class DialogPlanPurchaseBinding private constructor(val root: View) {
    val titleText: TextView = root.findViewById(R.id.title_text)
    val priceText: TextView = root.findViewById(R.id.price_text)
    val confirmButton: Button = root.findViewById(R.id.confirm_button)
    val primaryButton: PrimaryButton = root.findViewById(R.id.primary_button)

    var viewModel: UpgradePlanViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            value.planNameRes.value?.let { titleText.setText(it) }
            priceText.text = value.priceText.value
            confirmButton.setOnClickListener { value.onActionButtonClicked() }
        }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPlanPurchaseBinding =
            DialogPlanPurchaseBinding(inflater.inflate(R.layout.dialog_plan_purchase, parent, attachToParent))
    }
}
