/*
 * Binds a payment methods list screen to a PaymentMethodsViewModel, setting a title's visibility
 * and an action button's visibility and text from three observed values: hasCards, isEditMode and
 * isAddMode. Changes set dirty bits (1 hasCards, 2 isEditMode, 4 isAddMode, 8 new view model, 0x10
 * full rebind), and executeBindings consumes them under the lock. During the pass it ORs in
 * derived bits, 0x200 when there are no cards and 0x80 when not in add mode, which decide whether
 * isAddMode or isEditMode must be read at all. The single click handler either starts adding a
 * card or toggles edit mode.
 */
package app.ui.binding

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.events.ScreenEventMapper
import callback.ClickHandler
import app.analytics.AnalyticsDispatcher
import events.AddCardTouchEvent
import app.callbacks2.PaymentMethodsViewModel

/**
 * Passes views from os to ListScreenBindingBase by index; os[9] and os[10] are both RecyclerViews.
 */
class ListFragmentBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : ListScreenBindingBase(component, view, os[9] as RecyclerView, os[0] as androidx.constraintlayout.widget.ConstraintLayout, os[3] as View, os[10] as RecyclerView, os[2] as TextView, os[4] as FrameLayout, os[1] as Button), ClickHandler.BindingClickHandler {
    private var mDirtyFlags: Long = -1
    private var mCallback60: ClickHandler

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = viewModel
        val hasCards: Boolean
        var isAddMode: Boolean
        val titleVisibility: Int
        // 0x1f covers all five input bits.
        if (dirtyFlags and 0x1fL != 0L) {
            // 0x1d = bits 1, 4, 8 and 0x10, the inputs of title and button visibility.
            if (dirtyFlags and 0x1dL != 0L) {
                val field1 = vm?.hasCards
                updateLiveDataRegistration(0, field1)
                hasCards = ViewDataBinding.safeUnbox(field1?.value as Boolean?)
                // 0x19 = bits 1, 8 and 0x10, the inputs of title visibility.
                if (dirtyFlags and 0x19L != 0L) {
                    dirtyFlags = dirtyFlags or if (hasCards) 64L else 32L
                }
                if (dirtyFlags and 0x1dL != 0L) {
                    // 0x200 (no cards) forces a read of isAddMode below, because the button can
                    // still show in add mode.
                    dirtyFlags = dirtyFlags or if (hasCards) 0x400L else 0x200L
                }
                // Example: hasCards true hides the title with GONE; false or null shows it.
                titleVisibility = if (dirtyFlags and 0x19L != 0L && hasCards) View.GONE else View.VISIBLE
            } else {
                hasCards = false
                titleVisibility = 0
            }
            // 0x1e = bits 2, 4, 8 and 0x10, the inputs of the button text.
            if (dirtyFlags and 0x1eL != 0L) {
                val field3 = vm?.isAddMode
                updateLiveDataRegistration(2, field3)
                isAddMode = ViewDataBinding.safeUnbox(field3?.value as Boolean?)
                if (dirtyFlags and 0x1eL != 0L) {
                    // 0x80 (not add mode) makes the code below read isEditMode for the button
                    // text.
                    dirtyFlags = dirtyFlags or if (isAddMode) 0x100L else 0x80L
                }
            } else {
                isAddMode = false
            }
        } else {
            hasCards = false
            titleVisibility = 0
            isAddMode = false
        }
        // Reached when there are no cards. If only hasCards changed, isAddMode was not read above,
        // so it is read here for the visibility below.
        if (dirtyFlags and 0x200L != 0L) {
            val field6 = vm?.isAddMode
            updateLiveDataRegistration(2, field6)
            isAddMode = ViewDataBinding.safeUnbox(field6?.value as Boolean?)
            if (dirtyFlags and 0x1eL != 0L) {
                dirtyFlags = dirtyFlags or if (isAddMode) 0x100L else 0x80L
            }
        }
        val buttonVisibility: Int
        if (dirtyFlags and 0x1dL != 0L) {
            // Example: hasCards false and isAddMode false make the button INVISIBLE while keeping
            // its space; either one true shows it.
            val showButton = if (hasCards) true else isAddMode
            if (dirtyFlags and 0x1dL != 0L) {
                dirtyFlags = dirtyFlags or if (showButton) 4096L else 2048L
            }
            buttonVisibility = if (!showButton) View.INVISIBLE else View.VISIBLE
        } else {
            buttonVisibility = 0
        }
        // Outside add mode, the text is one of two strings chosen by isEditMode.
        var buttonText: String?
        if (dirtyFlags and 0x80L != 0L) {
            val field5 = vm?.isEditMode
            // Registered as field 1, so edit mode changes mark bit 2 through onFieldChange.
            updateLiveDataRegistration(1, field5)
            val editMode = ViewDataBinding.safeUnbox(field5?.value as Boolean?)
            if (dirtyFlags and 0x80L != 0L) {
                dirtyFlags = dirtyFlags or if (editMode) 16384L else 8192L
            }
            val resources: Resources = if (editMode) actionButton.resources else actionButton.resources
            val textRes = if (editMode) 2132017526 else 2132017543
            buttonText = resources.getString(textRes)
        } else {
            buttonText = null
        }
        // In add mode a third string replaces the edit-mode text. When no text input changed,
        // buttonText is reset to null and the button text is left alone.
        val textDirty = dirtyFlags and 0x1eL
        if (textDirty != 0L) {
            if (isAddMode) {
                buttonText = actionButton.resources.getString(2132018422)
            }
        } else {
            buttonText = null
        }
        if (dirtyFlags and 0x19L != 0L) {
            titleView.visibility = titleVisibility
        }
        // The listener is attached only on a full rebind (bit 0x10).
        if (dirtyFlags and 0x10L != 0L) {
            actionButton.setOnClickListener(mCallback60)
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(actionButton, buttonText)
        }
        if (dirtyFlags and 0x1dL != 0L) {
            actionButton.visibility = buttonVisibility
        }
    }

    /**
     * The casts of os[5] to os[8] only check view types; setting 0x10 makes the first pass compute
     * every value and attach the listener.
     */
    init {
        os[7] as TextView
        os[5] as ProgressBar
        os[8] as ConstraintLayout
        os[6] as LinearLayout

        mCallback60 = ClickHandler(this, 1)

        rootLayout.setTag(null)
        titleView.setTag(null)
        actionButton.setTag(null)

        setRootTag(view)
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * 0x10 is in every mask checked by executeBindings, so this redoes the whole bind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            3 -> {
                setViewModel(variable as PaymentMethodsViewModel?)
                return true
            }
            else -> return false
        }
    }

    /**
     * Bit 8 makes the next pass reread every value that depends on the view model.
     */
    override fun setViewModel(viewModel: PaymentMethodsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * Field ids 0, 1 and 2 are hasCards, isEditMode and isAddMode as registered in
     * executeBindings. A result of 0 sets bit 1, 2 or 4; anything else returns false.
     */
    override fun onFieldChange(fieldId: Int, dependencyField: Any?, result: Int): Boolean {
        when (fieldId) {
            0 -> {
                if (result != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                return true
            }
            1 -> {
                if (result != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                return true
            }
            2 -> {
                if (result != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                return true
            }
        }
        return false
    }

    /**
     * mapBindings collects 11 views into os.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 11, null, sViewsWithIds))

    /**
     * Does nothing without a view model; isAddMode and isEditMode must hold values or !! throws.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val viewM = viewModel
        if (viewM != null) {
            val create = viewM.isAddMode.value!! as Boolean
            // In add mode it logs AddCardTouchEvent, sets replaceCardEvent to null and returns
            // without touching edit mode.
            if (create) {
                AnalyticsDispatcher.onResult(AddCardTouchEvent())
                viewM.replaceCardEvent.value = null
                return
            }
            // Otherwise it logs EditCardTouchEvent and flips isEditMode, which is registered as
            // field 1 and so can mark bit 2 for a new button text.
            AnalyticsDispatcher.onResult(ScreenEventMapper.PaymentsScreenEvent.EditCardTouchEvent())
            val pref = viewM.isEditMode
            val wasEditMode = pref.value!! as Boolean
            pref.value = !wasEditMode
        }
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        /**
         * Maps view ids to os slots 3 to 10.
         */
        init {
            sViewsWithIds.put(2131362458, 3)
            sViewsWithIds.put(2131362760, 4)
            sViewsWithIds.put(2131362759, 5)
            sViewsWithIds.put(2131362991, 6)
            sViewsWithIds.put(2131362726, 7)
            sViewsWithIds.put(2131362779, 8)
            sViewsWithIds.put(2131362103, 9)
            sViewsWithIds.put(2131362722, 10)
        }
    }

}
