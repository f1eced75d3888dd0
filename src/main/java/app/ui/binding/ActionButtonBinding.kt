/*
 * Binds a screen-state view model to a confirm button, a progress bar, a title and a message text,
 * and starts the cancel use case when the button is tapped. Setters and observable-field callbacks
 * set bits in mDirtyFlags under the object lock and then request a rebind. executeBindings later
 * takes and clears those bits in one locked step, and refreshes only the views whose inputs
 * changed. The observable fields message, processing and messageRes are registered as local fields
 * 0, 1 and 2, so their changes come back through onFieldChange. A tap sets processing to true
 * before the use case runs, so the next rebind disables the button and shows the progress bar.
 */
package app.ui.binding

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import app.dpo.ViewModelActionHandler
import app.ui.plan.ScreenState
import callback.ClickHandler
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton
import app.subscriptions.CancelSubscriptionUseCase as ActionUseCase

class ActionButtonBinding private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) : BaseActionBinding(component, root, views[7] as Button, views[3] as PrimaryButton, views[1] as TextView, views[4] as ProgressBar, views[2] as TextView), ClickHandler.BindingClickHandler {
    /**
     * Bit meanings: 1 message changed, 2 processing changed, 4 messageRes changed, 8 view model
     * replaced, 16 full rebind. The masks below combine them; for example 25 = 16|8|1 means the
     * message text must be refreshed.
     */
    var mDirtyFlags: Long = -1L
    /**
     * A single click handler with source id 1; it is attached only to the confirm button, and
     * onClick does not look at the id.
     */
    val mCallback: ClickHandler = ClickHandler(this, 1)

    /**
     * mapBindings fills an eight-slot views array from the inflated root, and VIEW_IDS supplies
     * the slots for the views it finds by id.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 8, null, ActionButtonBinding.Companion.VIEW_IDS))

    /**
     * Clears the view tags, stores this binding on the root, and sets bit 16 so the first rebind
     * fills every view and attaches the click listener.
     */
    init {
        confirmButton.tag = null
        messageText.tag = null
        (views[0] as FrameLayout).tag = null
        progressBar.tag = null
        titleText.tag = null
        root.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 16L
        }
        requestRebind()
    }

    private fun onMessageChange(ignored: ObservableField<String>?, fieldId: Int): Boolean {
        // Only fieldId 0, meaning the whole value was replaced, marks the bit. Any other property
        // id is reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    private fun onProcessingChange(ignored: ObservableField<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 2 drives the button's enabled state, its text and the progress bar.
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    private fun onMessageResChange(ignored: ObservableField<Int>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 4 drives the title text and its visibility.
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Local ids match the updateRegistration slots in executeBindings: 0 is message, 1 is
     * processing, 2 is messageRes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> this.onMessageChange(`object` as ObservableField<String>?, fieldId)
        1 -> this.onProcessingChange(`object` as ObservableField<Boolean>?, fieldId)
        2 -> this.onMessageResChange(`object` as ObservableField<Int>?, fieldId)
        else -> false
    }

    /**
     * Does nothing when no view model is bound. Otherwise processing is set first, which marks bit
     * 2, so the button is disabled and progress shown while the use case runs on the view model's
     * scope. The result and any error go to a ViewModelActionHandler.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        val screenState: ScreenState? = viewModel
        if (screenState != null) {
            val processing: Boolean = true
            screenState.processing.set(processing)
            val params: ActionUseCase.Params = ActionUseCase.Params()
            val coroutineScope = screenState.viewModelScope
            val viewModelActionHandler: ViewModelActionHandler = ViewModelActionHandler(screenState)
            screenState.cancelUseCase.execute(params, coroutineScope, onResult = { plan, error -> viewModelActionHandler.invoke(plan, error) as Boolean })
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel: ScreenState? = this.viewModel
        var messageField: ObservableField<String>?
        var message: String?
        val formattedMessage: String?
        val enabled: Boolean
        val buttonText: String?
        val progressVisibility: Int
        val messageRes: Int
        val hasMessageRes: Boolean
        val titleVisibility: Int
        // 31 covers every input bit. When none is set, all values keep their defaults and no view
        // is touched below.
        if ((dirtyFlags and 31L) != 0L) {
            if ((dirtyFlags and 25L) != 0L) {
                messageField = if (viewModel != null) viewModel.message else null
                updateRegistration(0, messageField)
                message = if (messageField != null) messageField.get() else null
                // The message is the format argument of a string resource; a missing view model or
                // field formats null.
                formattedMessage = messageText.resources.getString(2132017307, message)
            } else {
                messageField = null
                message = null
                formattedMessage = null
            }
            val processingFlags = dirtyFlags and 26L
            // Runs when processing, the view model or everything changed. safeUnbox turns a null
            // value into false, so the button is left enabled and the bar gone.
            if (processingFlags != 0L) {
                val processingField: ObservableField<Boolean>? = if (viewModel != null) viewModel.processing else null
                updateRegistration(1, processingField)
                val processing: Boolean = ViewDataBinding.safeUnbox(if (processingField != null) processingField.get() else null)
                if (processingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (processing) 1280L else 640L
                }
                enabled = !processing
                val resources: Resources
                val textRes: Int
                if (processing) {
                    resources = confirmButton.getResources()
                    textRes = 2132017553
                } else {
                    resources = confirmButton.getResources()
                    textRes = 2132017306
                }
                buttonText = resources.getString(textRes)
                // 0 is View.VISIBLE and 8 is View.GONE, so the bar shows only while processing.
                progressVisibility = if (processing) 0 else 8
            } else {
                enabled = false
                progressVisibility = 0
                buttonText = null
            }
            val messageResFlags = dirtyFlags and 29L
            if (messageResFlags != 0L) {
                val messageResField: ObservableField<Int>? = if (viewModel != null) viewModel.messageRes else null
                updateRegistration(2, messageResField)
                messageRes = ViewDataBinding.safeUnbox(if (messageResField != null) messageResField.get() else null)
                // A null or non-positive value counts as absent. For example, get() returning null
                // unboxes to 0, hasMessageRes is false, and bit 32 below makes the title use the
                // plain message.
                hasMessageRes = messageRes > 0
                if (messageResFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (hasMessageRes) 64L else 32L
                }
                if ((dirtyFlags and 28L) != 0L) {
                    dirtyFlags = dirtyFlags or if (hasMessageRes) 4096L else 2048L
                }
                // When only bit 1 brought us here, mask 28 is clear, so the value stays 0 and is
                // never applied.
                titleVisibility = if ((dirtyFlags and 28L) != 0L) (if (hasMessageRes) 0 else 8) else 0
            } else {
                titleVisibility = 0
                messageRes = 0
                hasMessageRes = false
            }
        } else {
            enabled = false
            progressVisibility = 0
            titleVisibility = 0
            messageRes = 0
            hasMessageRes = false
            messageField = null
            message = null
            formattedMessage = null
            buttonText = null
        }
        // The plain message is the title whenever no message resource is set
        if ((dirtyFlags and 32L) != 0L) {
            if (viewModel != null) {
                messageField = viewModel.message
            }
            updateRegistration(0, messageField)
            if (messageField != null) {
                message = messageField.get()
            }
        }
        // Resolved only when bit 64 was set, that is when messageRes is positive, so getString is
        // never asked for resource 0.
        val resMessage: String? = if ((dirtyFlags and 64L) != 0L) root.getContext().getString(messageRes) else null
        val titleFlags = dirtyFlags and 29L
        // The title is the resource string when messageRes is positive, else the plain message.
        // For example, messageRes 0 with message set gives that text, while the visibility from
        // mask 28 is GONE.
        val title: String? = if (titleFlags != 0L) (if (hasMessageRes) resMessage else message) else null
        if ((dirtyFlags and 26L) != 0L) {
            confirmButton.setEnabled(enabled)
            TextViewBindingAdapter.setText(confirmButton, buttonText)
            progressBar.setVisibility(progressVisibility)
        }
        // The listener is attached only on a full rebind, from init or invalidateAll.
        if ((dirtyFlags and 16L) != 0L) {
            confirmButton.setOnClickListener(this.mCallback)
        }
        if ((dirtyFlags and 25L) != 0L) {
            TextViewBindingAdapter.setText(messageText, formattedMessage)
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(titleText, title)
        }
        if ((dirtyFlags and 28L) != 0L) {
            titleText.setVisibility(titleVisibility)
        }
        return
    }

    /**
     * Replaces the bits rather than ORing them; 16 alone is enough because every input mask tested
     * in executeBindings includes it.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 16L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (this.mDirtyFlags != 0L) true else false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only variable id 3 is accepted; any other id returns false, telling the caller it was
        // not applied.
        if (3 == variableId) {
            this.setViewModel(value as ScreenState?)
            return true
        }
        return false
    }

    override fun setViewModel(viewModel: ScreenState?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 8 re-reads all three fields from the new view model, so their registrations move
            // off the old one.
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        @JvmField
        val VIEW_IDS: SparseIntArray = SparseIntArray().apply {
            // Maps view ids to slots 5 to 7 of the views array given to the private constructor.
            this.put(2131361989, 5)
            this.put(2131362989, 6)
            this.put(2131362033, 7)
        }
    }
}
