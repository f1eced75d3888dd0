/*
 * Shows one TransactionModel as a formatted amount, a timestamp, a reference, a subtitle and a
 * description, and on tap posts the transaction's id to a TransactionViewModel. setVariable stores
 * the model (id 1, in mTag) and the view model (id 3, in mExtra), marks dirty bits and requests a
 * rebind. executeBindings consumes those bits under the lock. Only the model affects what is
 * drawn; the view model is read in onClick alone.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.transactions.TransactionModel
import app.transactions.TransactionViewModel
import bindingadapters.ViewBindings
import callback.ClickHandler

class TransactionDetailBinding private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) : InfoRowsBinding(component, root, views[1] as TextView, views[5] as TextView, views[2] as TextView, views[4] as TextView, views[3] as TextView), ClickHandler.BindingClickHandler {
    val rootLayout: ConstraintLayout
    /**
     * Bit meanings: 1 model set, 2 view model set, 4 full rebind. Mask 5 is the one that redraws
     * the texts.
     */
    var mDirtyFlags: Long = -1L
    val mCallback: ClickHandler = ClickHandler(this, 1)

    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 8, null, TransactionDetailBinding.Companion.VIEW_IDS))

    /**
     * Bit 4 makes the first rebind fill the texts and attach the click listener.
     */
    init {
        labelView.tag = null
        valueView.tag = null
        captionView.tag = null
        hintView.tag = null
        separatorView.tag = null
        rootLayout = views[0] as ConstraintLayout
        rootLayout.tag = null
        root.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun S(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean {
        return false
    }

    /**
     * Does nothing unless both are bound. setValue is LiveData's main-thread setter, and click
     * callbacks arrive on the main thread. A null transactionId is posted as null.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        val transactionModel: TransactionModel? = mTag as TransactionModel?
        val transactionViewModel: TransactionViewModel? = mExtra as TransactionViewModel?
        if ((transactionViewModel != null) && (transactionModel != null)) {
            val transactionId: String? = transactionModel.transactionId
            transactionViewModel.transactionIdLiveData.setValue(transactionId)
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val transactionModel: TransactionModel? = this.mTag as TransactionModel?
        val dirtyFlags_1 = dirtyFlags and 5L
        var formattedAmount: String? = null
        val timestampText: String?
        val reference: String?
        val description: String?
        val subtitle: String?
        if (dirtyFlags_1 != 0L) {
            val amount: Double
            val timestamp: String?
            if (transactionModel != null) {
                amount = transactionModel.amount
                reference = transactionModel.reference
                description = transactionModel.description
                subtitle = transactionModel.subtitle
                timestamp = transactionModel.timestamp
            } else {
                timestamp = null
                description = null
                subtitle = null
                amount = 0.0
                reference = null
            }
            // The amount is formatted with a resource pattern in the default locale, so separators
            // follow the device. A null model formats 0.0 rather than leaving the label empty.
            formattedAmount = String.format(labelView.resources.getString(2132018282), amount)
            // A missing timestamp stays null, so the caption is left empty.
            timestampText = timestamp
        } else {
            timestampText = null
            reference = null
            description = null
            subtitle = null
        }
        if (dirtyFlags_1 != 0L) {
            TextViewBindingAdapter.setText(labelView, formattedAmount)
            // description is set only as valueView's content description, not as visible text.
            ViewBindings.setContentDescription(valueView, description)
            TextViewBindingAdapter.setText(captionView, timestampText)
            TextViewBindingAdapter.setText(hintView, reference)
            TextViewBindingAdapter.setText(separatorView as TextView, subtitle)
        }
        if ((dirtyFlags and 4L) != 0L) {
            // The listener is attached only on a full rebind.
            rootLayout.setOnClickListener(this.mCallback)
        }
        return
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (this.mDirtyFlags != 0L) true else false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The view model's bit 2 is in neither mask tested by executeBindings, so setting it
        // refreshes no view.
        if (1 == variableId) {
            this.mTag = value as TransactionModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(1)
            requestRebind()
            return true
        }
        if (3 == variableId) {
            this.mExtra = value as TransactionViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(3)
            requestRebind()
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val VIEW_IDS: SparseIntArray = SparseIntArray().apply {
            // These ids are resolved into slots 6 and 7 of the eight-slot views array.
            this.put(2131362025, 6)
            this.put(2131362223, 7)
        }
    }
}
