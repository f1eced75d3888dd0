/*
 * Keeps an action card's views in step with a ChargerStatusViewModel and turns button clicks back
 * into view-model calls. Each of eight observable fields read from the view model owns one bit of
 * mDirtyFlags, and two more bits mark a new view model (0x100) and a full refresh (0x200). Setters
 * and onFieldChange only set bits and request a rebind. executeBindings later takes and clears
 * those bits under the lock, re-reads only the marked fields, moves their listener slots and
 * pushes the values to the views. Clicks come back through onClick, keyed by the ids given to the
 * three ClickHandler instances.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton
import ui.binding2.ViewBindings
import callback.ClickHandler
import app.alert2.ChargerStatus
import app.alert2.ChargerStatusViewModel

public class CardBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : AbstractActionBinding(bindingComponent, root, bindings[2] as ImageView,
    bindings[5] as PrimaryButton, bindings[6] as TertiaryButton, bindings[1] as ImageButton,
    bindings[4] as TextView, bindings[3] as TextView),
    ClickHandler.BindingClickHandler {
  /**
   * Work pending for executeBindings, guarded by synchronized(this): bits 0x1 to 0x80 follow
   * listener slots 0 to 7, 0x100 means a new view model and 0x200 a full refresh. The initial -1
   * is replaced by 0x200 in init.
   */
  public var mDirtyFlags: Long = -1

  /**
   * Carries id 3, which onClick sends to the dismissFlow branch; executeBindings attaches it to
   * secondaryButton.
   */
  public val iClickHandler: ClickHandler

  /**
   * Carries id 1, which onClick sends straight to onDismissClicked; executeBindings attaches it to
   * closeButton.
   */
  public val jClickHandler: ClickHandler

  /**
   * Carries id 2, the branch that checks the status before dismissing; executeBindings attaches it
   * to primaryButton.
   */
  public val hClickHandler: ClickHandler

  private val imageView: ImageView
    get() = iconImage

  /**
   * Backed by the parent's mViewModel. The setter gets another JVM name because its default name
   * would have the same signature as the setViewModel override.
   */
  private var viewModel: ChargerStatusViewModel?
    get() = mViewModel
    @JvmName("putViewModel") set(value) { mViewModel = value }

  /**
   * mapBindings finds the layout's seven views and puts them in the array that the private
   * constructor casts by index, with the root FrameLayout at 0.
   */
  public constructor(bindingComponent: DataBindingComponent?, root: View) :
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null))

  init {
    // Clears the tags that mapBindings used to locate each view, then tags the root as belonging
    // to this binding.
    this.primaryButton.setTag(null)
    this.secondaryButton.setTag(null)
    this.closeButton.setTag(null)
    this.subtitleText.setTag(null)
    this.titleText.setTag(null)
    this.imageView.setTag(null)
    (bindings[0] as FrameLayout).setTag(null)
    setRootTag(root)
    // listeners
    this.iClickHandler = ClickHandler(this, 3)
    this.jClickHandler = ClickHandler(this, 1)
    this.hClickHandler = ClickHandler(this, 2)
    // Only 0x200 is set. Every mask in executeBindings includes it, so the first pass fills every
    // view, and it is the one bit that attaches the click listeners.
    synchronized(this) {
      mDirtyFlags = 0x200L
    }
    requestRebind()
  }

  /**
   * Sets the same full-refresh bit as construction, so the click listeners are attached again as
   * well.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x200L
    }
    requestRebind()
  }

  /**
   * Returns true from construction until a pass of executeBindings clears the flags, and again
   * after any later change.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  /**
   * Only variable id 3, the view model, is accepted; any other id changes nothing and returns
   * false.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet = true
    if (3 == variableId) {
      setViewModel(variable as ChargerStatusViewModel?)
    }
    else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * Bit 0x100 is part of every field mask, so the next pass re-reads all eight fields from the new
   * view model and moves each listener slot to them.
   */
  public override fun setViewModel(ViewModel: ChargerStatusViewModel?) {
    this.viewModel = ViewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x100L
    }
    notifyPropertyChanged(3)
    super.requestRebind()
  }

  /**
   * Runs when a field registered in slot localFieldId reports a change. Only fieldId 0 marks that
   * slot's bit; for example, slot 5 (iconResId) sets 0x20, so the next pass re-reads only the
   * icon. Returning true asks for a rebind; every other pair returns false.
   */
  protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
      1 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
      }
      2 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
      }
      3 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
      }
      4 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
      }
      5 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
      }
      6 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
      }
      7 -> if (fieldId == 0) {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x80L
        }
        return true
      }
    }
    return false
  }

  /**
   * Each block runs when its own bit or 0x300 is set. For example, a change to actionVisibility
   * alone gives 0x40, so only that field is read and only closeButton's visibility is set.
   */
  protected override fun executeBindings() {
    var errorResInt: Int = 0
    var messageTextInt: Int = 0
    var titleKeyInt: Int = 0
    var infoObject: Any? = null
    var titleResInt: Int = 0
    var imageResInt: Int = 0
    var closeVisibilityInt: Int = 0
    var primaryTextResInt: Int = 0
    var errorResField: ObservableField<Int>? = null
    var messageTextField: ObservableField<Int>? = null
    var titleKeyField: ObservableField<Int>? = null
    var infoField: ObservableField<Any>? = null
    var titleResField: ObservableField<Int>? = null
    var imageResField: ObservableField<Int>? = null
    var closeVisibilityField: ObservableField<Int>? = null
    var primaryTextResField: ObservableField<Int>? = null

    val dirtyFlags: Long
    // The flags are copied and zeroed inside the lock. A change that arrives while the views are
    // being set then leaves a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModelVar = viewModel
    if ((dirtyFlags and 0x3ffL) != 0L) {


        if ((dirtyFlags and 0x301L) != 0L) {

                // With no view model the field stays null. updateRegistration then drops slot 0's
                // listener, and safeUnbox yields 0, which setVisibility treats as View.VISIBLE.
                if (viewModelVar != null) {
                    // read viewModel.errorRes
                    errorResField = viewModelVar.secondaryVisibility
                }

                // Points slot 0 at the current field, so its later changes reach onFieldChange
                // with localFieldId 0.
                updateRegistration(0, errorResField)


                // read viewModel.errorRes.value
                errorResInt = safeUnbox(errorResField?.get())
        }
        if ((dirtyFlags and 0x302L) != 0L) {

                // messageResId becomes the text of secondaryButton.
                if (viewModelVar != null) {
                    // read viewModel.messageText
                    messageTextField = viewModelVar.messageResId
                }

                updateRegistration(1, messageTextField)


                // read viewModel.messageText.value
                messageTextInt = safeUnbox(messageTextField?.get())
        }

        if ((dirtyFlags and 0x304L) != 0L) {

                // progressVisibility becomes the visibility of the icon image.
                if (viewModelVar != null) {
                    // read viewModel.titleKey
                    titleKeyField = viewModelVar.progressVisibility
                }

                updateRegistration(2, titleKeyField)


                // read viewModel.titleKey.value
                titleKeyInt = safeUnbox(titleKeyField?.get())
        }
        if ((dirtyFlags and 0x308L) != 0L) {

                // actionEvents is kept as Any? without unboxing, because the subtitle code
                // branches on its runtime type.
                if (viewModelVar != null) {
                    // read viewModel.info
                    infoField = viewModelVar.actionEvents
                }

                updateRegistration(3, infoField)


                if (infoField != null) {
                    // read viewModel.info.value
                    infoObject = infoField.get()
                }
        }
        if ((dirtyFlags and 0x310L) != 0L) {

                // defaultTitleResId becomes the text of titleText.
                if (viewModelVar != null) {
                    // read viewModel.titleRes
                    titleResField = viewModelVar.defaultTitleResId
                }

                updateRegistration(4, titleResField)


                // read viewModel.titleRes.value
                titleResInt = safeUnbox(titleResField?.get())
        }
        if ((dirtyFlags and 0x320L) != 0L) {

                // iconResId becomes the image source through ViewBindings.setImageResourceId.
                if (viewModelVar != null) {
                    // read viewModel.imageRes
                    imageResField = viewModelVar.iconResId
                }

                updateRegistration(5, imageResField)


                // read viewModel.imageRes.value
                imageResInt = safeUnbox(imageResField?.get())
        }
        if ((dirtyFlags and 0x340L) != 0L) {

                // actionVisibility becomes the visibility of closeButton.
                if (viewModelVar != null) {
                    // read viewModel.closeVisibility
                    closeVisibilityField = viewModelVar.actionVisibility
                }

                updateRegistration(6, closeVisibilityField)


                // read viewModel.closeVisibility.value
                closeVisibilityInt = safeUnbox(closeVisibilityField?.get())
        }
        if ((dirtyFlags and 0x380L) != 0L) {

                // titleResId becomes the text of primaryButton.
                if (viewModelVar != null) {
                    // read viewModel.primaryTextRes
                    primaryTextResField = viewModelVar.titleResId
                }

                updateRegistration(7, primaryTextResField)


                // read viewModel.primaryTextRes.value
                primaryTextResInt = safeUnbox(primaryTextResField?.get())
        }
    }
    if ((dirtyFlags and 0x304L) != 0L) {

        this.imageView.setVisibility(titleKeyInt)
    }
    if ((dirtyFlags and 0x320L) != 0L) {

        ViewBindings.setImageResourceId(this.imageView, imageResInt)
    }
    // Listeners are set only on a full refresh; a new view model alone (0x100) keeps the ones
    // already attached.
    if ((dirtyFlags and 0x200L) != 0L) {

        this.primaryButton.setOnClickListener(this.hClickHandler)
        this.secondaryButton.setOnClickListener(this.iClickHandler)
        this.closeButton.setOnClickListener(this.jClickHandler)
    }
    if ((dirtyFlags and 0x380L) != 0L) {

        this.primaryButton.setText(primaryTextResInt)
    }
    if ((dirtyFlags and 0x302L) != 0L) {

        this.secondaryButton.setText(messageTextInt)
    }
    if ((dirtyFlags and 0x301L) != 0L) {

        this.secondaryButton.setVisibility(errorResInt)
    }
    if ((dirtyFlags and 0x340L) != 0L) {

        this.closeButton.setVisibility(closeVisibilityInt)
    }
    if ((dirtyFlags and 0x308L) != 0L) {

        // the info value may be plain text, an amount to format or a string resource id
        val subtitleText = this.subtitleText
        // A null value, or a value of any other type, leaves the subtitle's current text in place.
        if (infoObject is String) {
            subtitleText.setText(infoObject)
        } else if (infoObject is Double) {
            // A Double is passed as the format argument of a string resource.
            subtitleText.setText(subtitleText.getResources().getString(2132018896, infoObject))
        } else if (infoObject is Int) {
            // An Int is looked up as a string resource id.
            subtitleText.setText(subtitleText.getResources().getString(infoObject))
        }
    }
    if ((dirtyFlags and 0x310L) != 0L) {

        this.titleText.setText(titleResInt)
    }
  }
  /**
   * In every branch, a click is dropped when no view model is bound.
   */
  override fun onClick(sourceId: Int, callbackArg_0: View?) {
    when(sourceId) {
      1 -> {
        // viewModel
        val viewModel = viewModel
        // viewModel != null
        if (viewModel != null) {


          viewModel.onDismissClicked()
        }
        return;
      }
      2 -> {
        // viewModel
        val viewModel = viewModel
        // viewModel != null
        if (viewModel != null) {


          // viewModel.status
          val viewModelStatus = viewModel.status
          // The NFC alert confirms before it is dismissed; dismissing the fee alert clears its fee
          // record.
          if (viewModelStatus == ChargerStatus.ALERT_NFC) {
            // confirmFlow is set before onDismissClicked runs; any other status goes straight to
            // onDismissClicked.
            viewModel.confirmFlow.setValue(null)
          }
          viewModel.onDismissClicked()
        }
        return;
      }
      3 -> {
        // viewModel
        val viewModel = viewModel
        // viewModel != null
        if (viewModel != null) {



          // The secondaryButton click only sets dismissFlow to null and does not call
          // onDismissClicked.
          viewModel.dismissFlow.setValue(null)
        }
        return;
      }
    }
  }
}
