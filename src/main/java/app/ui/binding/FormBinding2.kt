/*
 * Binds a phone-number form to a PhoneViewModel in both directions. Five observable fields of the
 * view model feed the input, the confirm button and three text views, and text typed into
 * numberInput is written back to the view model's inputText. Bits 0x1 to 0x10 of mDirtyFlags
 * follow listener slots 0 to 4, 0x20 marks a new view model and 0x40 a full refresh. The view-id
 * constructor creates FormInputListener and marks 0x40, and the first executeBindings attaches it
 * as the input's text watcher. Later passes read only the marked fields.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.textfield.TextInputLayout
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton
import app.callbacks3.PhoneViewModel

public class FormBinding2(
  bindingComponent: DataBindingComponent?,
  root: View,
  numberInput: AutoFillableTextInput,
  numberLayout: TextInputLayout,
  rootLayout: ConstraintLayout,
  confirmButton: PrimaryButton,
  divider: View,
  titleText: TextView,
  subtitleText: TextView,
  footerText: TextView
) : SummaryBindingBase(bindingComponent, root, numberInput, numberLayout, rootLayout,
    confirmButton, divider, titleText, subtitleText, footerText) {
  /**
   * Starts at 0, so a binding built with the primary constructor has nothing pending until
   * invalidateAll or setViewModel is called.
   */
  public var mDirtyFlags: Long = 0

  /**
   * Assigned only by the view-id constructor; executeBindings hands it to numberInput on a full
   * refresh.
   */
  public var inputListener: FormInputListener? = null

  /** Binds layout fragment_phone: the views are found by their ids. */
  public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      root.findViewById(R.id.number_input), root.findViewById(R.id.number_layout), root.findViewById(R.id.root_layout),
      root.findViewById(R.id.confirm_button), root.findViewById(R.id.divider), root.findViewById(R.id.title_text),
      root.findViewById(R.id.subtitle_text), root.findViewById(R.id.footer_text)) {
    // Created before the first rebind is requested, so the 0x40 pass finds a listener to attach.
    inputListener = FormInputListener()
    setRootTag(root)
    synchronized(this) {
      mDirtyFlags = 0x40L
    }
    requestRebind()
  }

  /**
   * Sets the same bit as construction, which also re-attaches the text watcher.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40L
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
   * Only variable id 3, the view model, is accepted; any other id returns false.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet = true
    if (3 == variableId) {
      setViewModel(variable as PhoneViewModel?)
    }
    else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * 0x20 is part of every field mask, so all five fields are re-read from the new view model.
   */
  public override fun setViewModel(ViewModel: PhoneViewModel?) {
    this.viewModel = ViewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x20L
    }
    notifyPropertyChanged(3)
    super.requestRebind()
  }

  /**
   * Slots 0 to 4 map to bits 0x1 to 0x10, and only fieldId 0 counts. For example, typing changes
   * inputText in slot 2, which sets 0x4.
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
    }
    return false
  }

  protected override fun executeBindings() {
    var inputTextString: String? = null
    var errorResToShow: Int = 0
    var messageTextString: String? = null
    var subtitleResInt: Int = 0
    var hintResInt: Int = 0
    var inputTextField: ObservableField<String>? = null
    var errorResField: ObservableField<Int>? = null
    var subtitleResField: ObservableField<Int>? = null
    var hintResField: ObservableField<Int>? = null
    var messageTextField: ObservableField<String>? = null

    val dirtyFlags: Long
    // The flags are copied and zeroed under the lock, so a change made while views are set is kept
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModelVar = viewModel
    if ((dirtyFlags and 0x7fL) != 0L) {


        // errorRes becomes the text of confirmButton.
        if ((dirtyFlags and 0x61L) != 0L) {
                if (viewModelVar != null) {
                    // read viewModel.errorRes
                    errorResField = viewModelVar.errorRes
                }

                updateRegistration(0, errorResField)


                // read viewModel.errorRes.value
                errorResToShow = safeUnbox(errorResField?.get())
        }
        if ((dirtyFlags and 0x62L) != 0L) {

                // messageText becomes the text of titleText.
                if (viewModelVar != null) {
                    // read viewModel.messageText
                    messageTextField = viewModelVar.messageText
                }

                updateRegistration(1, messageTextField)


                if (messageTextField != null) {
                    // read viewModel.messageText.value
                    messageTextString = messageTextField.get()
                }
        }
        if ((dirtyFlags and 0x64L) != 0L) {

                // inputText becomes the content of numberInput.
                if (viewModelVar != null) {
                    // read viewModel.inputText
                    inputTextField = viewModelVar.inputText
                }

                updateRegistration(2, inputTextField)


                if (inputTextField != null) {
                    // read viewModel.inputText.value
                    inputTextString = inputTextField.get()
                }
        }
        if ((dirtyFlags and 0x68L) != 0L) {

                // hintRes becomes the text of subtitleText.
                if (viewModelVar != null) {
                    // read viewModel.hintRes
                    hintResField = viewModelVar.hintRes
                }

                updateRegistration(3, hintResField)


                // read viewModel.hintRes.value
                hintResInt = safeUnbox(hintResField?.get())
        }
        if ((dirtyFlags and 0x70L) != 0L) {

                // subtitleRes becomes the text of footerText.
                if (viewModelVar != null) {
                    // read viewModel.subtitleRes
                    subtitleResField = viewModelVar.subtitleRes
                }

                updateRegistration(4, subtitleResField)


                // read viewModel.subtitleRes.value
                subtitleResInt = safeUnbox(subtitleResField?.get())
        }
    }
    if ((dirtyFlags and 0x64L) != 0L) {

        // TextViewBindingAdapter.setText leaves the view alone when the content is unchanged, so
        // the text that FormInputListener writes back does not replace what was typed.
        TextViewBindingAdapter.setText(this.numberInput, inputTextString)
    }
    if ((dirtyFlags and 0x40L) != 0L) {

        // Runs only on a full refresh. The last argument is notified after each text change, and
        // that drives FormInputListener.
        TextViewBindingAdapter.setTextWatcher(this.numberInput, null, null, null, inputListener)
    }
    if ((dirtyFlags and 0x61L) != 0L) {

        // a resource id of 0 leaves the current text untouched
        if (errorResToShow != 0) {
            this.confirmButton.setText(errorResToShow)
        }
    }
    if ((dirtyFlags and 0x62L) != 0L) {

        TextViewBindingAdapter.setText(this.titleText, messageTextString)
    }
    if ((dirtyFlags and 0x68L) != 0L) {

        // With no view model, safeUnbox gives 0, so subtitleText keeps its current text.
        if (hintResInt != 0) {
            this.subtitleText.setText(hintResInt)
        }
    }
    if ((dirtyFlags and 0x70L) != 0L) {

        if (subtitleResInt != 0) {
            // The same zero check applies: footerText changes only when a non-zero resource id is
            // bound.
            this.footerText.setText(subtitleResInt)
        }
    }
  }
  /**
   * Copies numberInput's current text into viewModel.inputText. Nothing is written when there is
   * no view model or no inputText field. Setting the field marks slot 2 and leads to a pass that
   * pushes the same text back.
   */
  public inner class FormInputListener : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.inputText.value
            val numberInputListenerCopy: String
            numberInputListenerCopy = TextViewBindingAdapter.getTextString(numberInput)
            val viewModelVar = viewModel
            // viewModel != null
            if (viewModelVar != null) {
                val inputTextField = viewModelVar.inputText
                // viewModel.inputText != null
                if (inputTextField != null) {
                    // viewModel.inputText.value
                    inputTextField.set(numberInputListenerCopy)
                }
            }

        }
  }
  companion object {
    /**
     * Maps five layout ids to the indexes 6 to 10.
     */
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
        sViewsWithIds.put(R.id.number_layout, 6)
        sViewsWithIds.put(R.id.title_text, 7)
        sViewsWithIds.put(R.id.subtitle_text, 8)
        sViewsWithIds.put(R.id.footer_text, 9)
        sViewsWithIds.put(R.id.root_layout, 10)
    }
  }
}
