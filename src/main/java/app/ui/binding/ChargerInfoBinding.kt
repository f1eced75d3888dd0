/*
 * Shows one ChargerModel as a row: name, date label, rate text, location caption, a private label
 * and a separator tinted by status. The model is a plain variable. setVariable marks bit 0x1 and
 * invalidateAll marks 0x2, and either bit makes executeBindings recompute every text and
 * visibility from the model in one pass. Nothing inside the model is observed, so a change to its
 * fields shows only after it is set again or the binding is invalidated.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elmetec.android.xealnfc.domain.models.ChargerModel

public class ChargerInfoBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : InfoRowsBinding(bindingComponent, root, bindings[6] as TextView, bindings[5] as TextView,
    bindings[3] as TextView, bindings[2] as TextView, bindings[4] as View, bindings[1] as View) {
  /**
   * Holds bit 0x1 (new model) and bit 0x2 (full refresh), guarded by synchronized(this); any set
   * bit makes the next pass redo every view.
   */
  public var mDirtyFlags: Long = -1

  /**
   * Taken from slot 7 of the mapped views in init; it is shown only when the charger is not
   * public.
   */
  public val privateLabel: TextView

  /** The bound charger (variable id 1). */
  public var chargerModel: ChargerModel? = null

  private val labelText: TextView get() = labelView
  private val valueText: TextView get() = valueView
  private val captionText: TextView get() = captionView
  private val hintText: TextView get() = hintView
  private val publicLabel: View get() = extraView as View

  /**
   * Sets the same bit as construction; the result is identical to setting the model again.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  /**
   * mapBindings finds eight views, with the root ConstraintLayout at index 0.
   */
  public constructor(bindingComponent: DataBindingComponent?, root: View) :
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null))

  /**
   * Clears the tags mapBindings used to find the views, then marks 0x2 so that the first pass
   * fills every view.
   */
  init {
    this.captionText.setTag(null)
    this.hintText.setTag(null)
    this.labelText.setTag(null)
    (bindings[0] as ConstraintLayout).setTag(null)
    this.privateLabel = bindings[7] as TextView
    this.privateLabel.setTag(null)
    this.publicLabel.setTag(null)
    this.separatorView.setTag(null)
    this.valueText.setTag(null)
    setRootTag(root)
    synchronized(this) {
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  /**
   * Only id 1 is accepted; any other id returns false. A null model is also accepted, and the next
   * pass then hides the model's rows.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet = true
    if (1 == variableId) {
      this.chargerModel = variable as ChargerModel?
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x1L
      }
      notifyPropertyChanged(1)
      super.requestRebind()
    }
    else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * No observable field is ever registered, so there is no field change to handle.
   */
  protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  /**
   * With a null model, every flag stays false and the rate stays null. The result is privateLabel
   * VISIBLE, while the caption, public label, date label, value text and separator are all GONE.
   */
  protected override fun executeBindings() {
    var chargerModelNameString: String? = null
    var labelTextCharSequence: String? = null
    var valueTextCharSequence: String? = null
    var chargerModelRate: Double? = null
    var isLocation: Boolean = false
    var isChargerModelPublic: Boolean = false
    var hasStatusUpdatedAt: Boolean = false
    var isPerHour: Boolean = false
    var chargerModelType: ChargerModel.ChargingType? = null
    var privateLabelVisibleInt: Int = 0
    var labelTextVisibleInt: Int = 0
    var captionTextVisibleInt: Int = 0
    var publicLabelVisibleInt: Int = 0
    var valueTextVisibleInt: Int = 0

    val dirtyFlags: Long
    // The flags are copied and zeroed inside the lock, so a model set during this pass marks a bit
    // for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val chargerModelVar = chargerModel
    if ((dirtyFlags and 0x3L) != 0L) {

            var chargerModelTextDateString: String? = null
            var chargerModelStatusUpdatedAt: Long? = null
            if (chargerModelVar != null) {
                // read chargerModel.textDate
                chargerModelTextDateString = chargerModelVar.textDate
                // read chargerModel.name
                chargerModelNameString = chargerModelVar.name
                // read chargerModel.chargingType
                chargerModelType = chargerModelVar.chargingType
                // read chargerModel.isPublic
                isChargerModelPublic = chargerModelVar.isPublic
                // read chargerModel.statusUpdatedAt
                chargerModelStatusUpdatedAt = chargerModelVar.statusUpdatedAt
                // read chargerModel.isXealLocation
                isLocation = chargerModelVar.isXealLocation
                // read chargerModel.chargingRate
                chargerModelRate = chargerModelVar.chargingRate
            }

            // The date label is formatted even when it will be hidden; with no model, the argument
            // is null.
            labelTextCharSequence = String.format(this.labelText.getResources().getString(2132017851), chargerModelTextDateString)
            // Any charging type other than PER_HOUR, including null, selects the second format for
            // the rate text.
            isPerHour = chargerModelType == ChargerModel.ChargingType.PER_HOUR
            hasStatusUpdatedAt = chargerModelStatusUpdatedAt != null

            // The label is visible for every non-public case, including when no model is bound.
            if (isChargerModelPublic) {
                privateLabelVisibleInt = View.GONE
            } else {
                privateLabelVisibleInt = View.VISIBLE
            }

            // location and update rows are only shown for public chargers
            if (isLocation && isChargerModelPublic) {
                captionTextVisibleInt = View.VISIBLE
                publicLabelVisibleInt = View.VISIBLE
            } else {
                captionTextVisibleInt = View.GONE
                publicLabelVisibleInt = View.GONE
            }

            // The update row needs both a statusUpdatedAt and a public charger; a public charger
            // with a null timestamp hides it.
            if (hasStatusUpdatedAt && isChargerModelPublic) {
                labelTextVisibleInt = View.VISIBLE
            } else {
                labelTextVisibleInt = View.GONE
            }

            if (isPerHour) {
                valueTextCharSequence = String.format(this.valueText.getResources().getString(2132018242), chargerModelRate)
            } else {
                valueTextCharSequence = String.format(this.valueText.getResources().getString(2132017845), chargerModelRate)
            }

            // The rate text is built in every case but shown only when all three conditions hold.
            // For example, a public PER_HOUR charger with rate 2.5 shows the per-hour text, while
            // the same charger with a null rate hides it.
            if (chargerModelRate != null && chargerModelType != null && isChargerModelPublic) {
                valueTextVisibleInt = View.VISIBLE
            } else {
                valueTextVisibleInt = View.GONE
            }
    }
    if ((dirtyFlags and 0x3L) != 0L) {

        TextViewBindingAdapter.setText(this.labelText, labelTextCharSequence)
        this.labelText.setVisibility(labelTextVisibleInt)
        this.captionText.setVisibility(captionTextVisibleInt)
        this.privateLabel.setVisibility(privateLabelVisibleInt)
        this.valueText.setVisibility(valueTextVisibleInt)
        TextViewBindingAdapter.setText(this.valueText, valueTextCharSequence)
        TextViewBindingAdapter.setText(this.hintText, chargerModelNameString)
        this.publicLabel.setVisibility(publicLabelVisibleInt)

        // non-public chargers get a grey marker, public ones are coloured by status
        val separatorView = this.separatorView
        // A null model falls through to the status branch, where its status is null, so the
        // separator is hidden.
        if (chargerModelVar != null && !chargerModelVar.isPublic) {
            separatorView.setVisibility(View.VISIBLE)
            separatorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#BDBDBD")))
        } else {
            val chargerModelStatus = if (chargerModelVar != null) chargerModelVar.status else null
            // Any status other than AVAILABLE or BUSY, including null, hides the separator and
            // leaves its tint as it was.
            when (chargerModelStatus) {

                ChargerModel.Status.AVAILABLE -> {
                    separatorView.setVisibility(View.VISIBLE)
                    separatorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4EDFB4")))
                }

                ChargerModel.Status.BUSY -> {
                    separatorView.setVisibility(View.VISIBLE)
                    separatorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F17676")))
                }

                else -> {
                    separatorView.setVisibility(View.GONE)
                }
            }
        }
    }
  }
}
