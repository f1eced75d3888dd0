/*
 * Binds a settings row: a SettingItem's name and its observable valueState fill two text views,
 * and tapping the row navigates. setVariable stores the item (id 1) and a SettingsViewModel (id 3,
 * kept in mLifecycleOwner), sets dirty bits and requests a rebind. Changes to valueState set a bit
 * in the same way. executeBindings consumes the bits under the lock and updates only the affected
 * views. The click path does nothing without the view model and expects the item to be bound
 * whenever the view model is.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import analytics.events.ScreenEventMapper
import app.settings.SettingItem
import app.settings.SettingsViewModel
import callback.ClickHandler
import app.analytics.AnalyticsDispatcher

class ItemLabelBinding private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) : ImageTextItemBinding(component, root, views[2] as TextView, views[1] as TextView), ClickHandler.BindingClickHandler {
    val rootLayout: LinearLayout
    /**
     * Bit meanings: 1 valueState changed, 2 item set, 4 view model set, 8 full rebind. Masks 11
     * and 10 are built from these.
     */
    var mDirtyFlags: Long = -1L
    val mCallback: ClickHandler = ClickHandler(this, 1)

    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 4, null, ItemLabelBinding.VIEW_IDS))

    /**
     * Bit 8 makes the first rebind set both texts and attach the click listener.
     */
    init {
        rootLayout = views[0] as LinearLayout
        rootLayout.tag = null
        titleView.tag = null
        iconView.tag = null
        root.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    private fun onValueStateChange(ignored: ObservableField<String>?, fieldId: Int): Boolean {
        // Only a whole-value change (fieldId 0) marks bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFieldChange(localFieldId: Int, observedObject: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> this.onValueStateChange(observedObject as ObservableField<String>?, fieldId)
        else -> false
    }

    /**
     * Returns early without the view model. With it, the item must be set, because `!!` throws on
     * null. titleRes is passed to navigate as the destination or action id, and one fixed titleRes
     * value first sends DeleteAccountSettingsTouchEvent.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        val settingsViewModelData: SettingItem? = this.mViewModelData as SettingItem?
        val settingsViewModel: SettingsViewModel? = this.mLifecycleOwner as SettingsViewModel?
        if (settingsViewModel != null) {
            val titleRes: Int = settingsViewModelData!!.titleRes
            if (titleRes == 2131361973) {
                AnalyticsDispatcher.onResult(ScreenEventMapper.SettingsScreenEvent.DeleteAccountSettingsTouchEvent)
            }
            androidx.navigation.Navigation.findNavController(callbackArg_0).navigate(titleRes)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val settingsViewModelData: SettingItem? = this.mViewModelData as SettingItem?
        val dirtyFlags_1 = dirtyFlags and 11L
        var visibility: Int = 0
        var value: String? = null
        var key: String? = null
        if (dirtyFlags_1 != 0L) {
            // The value text and its visibility refresh on item, value or full changes (mask 11);
            // the name refreshes only on item or full changes (mask 10).
            if ((dirtyFlags and 10L) != 0L) {
                if (settingsViewModelData != null) key = settingsViewModelData.name
            }
            val valueState: ObservableField<String>? = settingsViewModelData?.valueState
            // Registers valueState in slot 0 so later edits return through onFieldChange; a null
            // item clears that slot.
            updateRegistration(0, valueState)
            if (valueState != null) value = valueState.get()
            // An empty value hides the view (8 is GONE). A null value counts as not empty, so the
            // view stays visible with no text: "" gives hidden, null gives visible.
            val empty: Boolean = value?.isEmpty() ?: false
            if (dirtyFlags_1 != 0L) {
                dirtyFlags = dirtyFlags or if (empty) 32L else 16L
            }
            if (empty) visibility = 8
        }
        if ((dirtyFlags and 8L) != 0L) {
            // The listener is attached only on a full rebind.
            rootLayout.setOnClickListener(this.mCallback)
        }
        if ((dirtyFlags and 11L) != 0L) {
            TextViewBindingAdapter.setText(titleView, value)
            this.titleView.setVisibility(visibility)
        }
        if ((dirtyFlags and 10L) != 0L) {
            TextViewBindingAdapter.setText(iconView as TextView, key)
        }
        return
    }

    override fun invalidateAll() {
        // Bit 8 alone is enough, since both masks tested in executeBindings include it.
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (this.mDirtyFlags != 0L) true else false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Id 1 binds the item and id 3 the view model. The view model only feeds onClick, and its
        // bit 4 is in no mask that updates a view.
        if (1 == variableId) {
            this.mViewModelData = value as SettingItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(1)
            requestRebind()
            return true
        }
        if (3 == variableId) {
            this.mLifecycleOwner = value as SettingsViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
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
            // Slot 3 of the four-slot views array is found by this id.
            this.put(2131362860, 3)
        }
    }
}
