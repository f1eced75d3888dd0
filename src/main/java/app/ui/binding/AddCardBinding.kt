/*
 * Binds the views of an add-card screen to an AddCardViewModel and turns two button clicks into
 * view model actions. A long of dirty bits records what changed: 1 for isLoading, 2 for
 * messageRes, 4 for a new view model and 8 for the first bind. setViewModel and S set these bits,
 * and executeBindings clears them under the lock, reads the view model and writes only the views
 * whose inputs changed. During that pass it ORs in extra bits that decide whether the body text
 * comes from a message string or from the title. Clicks reach onClick through two ClickHandler
 * instances with source ids 1 and 2.
 */
package app.ui.binding

import addcard.AddCardViewModel
import addcard.SubscribeResultHandler
import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import bindings.ViewBindings
import callback.ClickHandler
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import usecase.SubscribeUseCase

/**
 * Receives the 14 views collected by mapBindings as os and passes the named ones to
 * BaseDetailBinding by index; os[1] stays here as imageView.
 */
class AddCardBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : BaseDetailBinding(component, view, os[13] as Button, os[6] as Button, os[4] as Button, os[12] as View, os[7] as android.widget.ProgressBar, os[3] as TextView, os[2] as TextView, os[5] as TextView), ClickHandler.BindingClickHandler {
    /**
     * Starts at -1 until init sets it to 8; any nonzero value means a rebind is pending.
     */
    private var mDirtyFlags: Long = -1
    val imageView: ImageView = os[1] as ImageView
    /**
     * Source id 1 comes from tertiaryButton; mCallback56 carries source id 2 and is attached to
     * secondaryButton.
     */
    private var mCallback57: ClickHandler
    private var mCallback56: ClickHandler

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copying the flags and clearing them under the lock means changes that arrive during this
        // pass set bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = viewModel
        var bodyTextValue: String? = null
        var messageRes = 0
        val buttonEnabled: Boolean
        val loaderVisibility: Int
        val buttonText: String?
        val iconRes: Int
        val subtitle: String?
        var title: String?
        val messageVisibility: Int
        val hasMessage: Boolean
        // 0xf covers all four input bits; when none is set, every local keeps its default.
        if (dirtyFlags and 0xfL != 0L) {
            // 0xd = bit 1 (loading), bit 4 (view model) or bit 8 (first bind).
            if (dirtyFlags and 0xdL != 0L) {
                val loading = vm?.isLoading
                v0(0, loading)
                val value = ViewDataBinding.safeUnbox(loading?.b as Boolean?)
                if (dirtyFlags and 0xdL != 0L) {
                    // 544 adds 0x200 and 0x20, and 272 adds 0x100 and 0x10, recording which
                    // loading branch was taken.
                    dirtyFlags = dirtyFlags or if (value) 544L else 272L
                }
                buttonEnabled = !value
                // Example: isLoading true disables the button, makes the progress bar VISIBLE and
                // picks the first string; false or null (safeUnbox gives false) enables it, hides
                // the bar with GONE and picks the second.
                loaderVisibility = if (value) View.VISIBLE else View.GONE
                val resources: Resources = if (value) secondaryButton.resources else secondaryButton.resources
                val textRes = if (value) 2132017553 else 2132017420
                buttonText = resources.getString(textRes)
            } else {
                buttonText = null
                buttonEnabled = false
                loaderVisibility = 0
            }
            // 0xc = bits 4 and 8. Icon, title and subtitle are plain reads that are not
            // registered, so changes to them appear only after a new view model or a full rebind.
            if (dirtyFlags and 0xcL != 0L && vm != null) {
                iconRes = vm.iconRes
                subtitle = vm.subtitle
                title = vm.title
            } else {
                subtitle = null
                title = null
                iconRes = 0
            }
            if (dirtyFlags and 0xeL != 0L) {
                val message = vm?.messageRes
                v0(1, message)
                val value = ViewDataBinding.safeUnbox(message?.b as Int?)
                // Any messageRes above zero counts as a message; 0 or null means none.
                hasMessage = value > 0
                if (dirtyFlags and 0xeL != 0L) {
                    // 2176 adds 0x800, so the string is loaded below; 1088 adds 0x400, so the
                    // title is read instead.
                    dirtyFlags = dirtyFlags or if (hasMessage) 2176L else 1088L
                }
                messageVisibility = if (hasMessage) View.VISIBLE else View.GONE
                messageRes = value
            } else {
                messageVisibility = 0
                hasMessage = false
            }
        } else {
            buttonText = null
            subtitle = null
            title = null
            buttonEnabled = false
            loaderVisibility = 0
            iconRes = 0
            messageVisibility = 0
            hasMessage = false
        }
        // getString is reached only with a positive messageRes, because 0x800 is set only when
        // hasMessage is true.
        val messageText = if (dirtyFlags and 0x800L != 0L) root.context.getString(messageRes) else null
        // If only the message bit changed, title is still null at this point, so it is read again
        // for the no-message case.
        if (dirtyFlags and 0x400L != 0L && vm != null) {
            title = vm.title
        }
        if (dirtyFlags and 0xeL != 0L) {
            // Example: messageRes 0 puts the title into bodyText but leaves it GONE; a positive id
            // shows that string with VISIBLE.
            bodyTextValue = if (hasMessage) messageText else title
        }
        if (dirtyFlags and 0xdL != 0L) {
            secondaryButton.isEnabled = buttonEnabled
            TextViewBindingAdapter.setText(secondaryButton, buttonText)
            progressBar.visibility = loaderVisibility
        }
        // Click listeners are attached only on the first bind (bit 8).
        if (dirtyFlags and 8L != 0L) {
            secondaryButton.setOnClickListener(mCallback56)
            tertiaryButton.setOnClickListener(mCallback57)
        }
        if (dirtyFlags and 0xcL != 0L) {
            ViewBindings.setImageResource(imageView, iconRes)
            TextViewBindingAdapter.setText(titleText, title)
            TextViewBindingAdapter.setText(subtitleText, subtitle)
        }
        if (dirtyFlags and 0xeL != 0L) {
            TextViewBindingAdapter.setText(bodyText, bodyTextValue)
            bodyText.visibility = messageVisibility
        }
    }

    /**
     * The casts of os[8] to os[11] only check view types. Setting bit 8 before requestRebind makes
     * the first pass write every view and attach both listeners.
     */
    init {
        os[8] as ConstraintLayout
        os[11] as LinearLayout
        os[9] as TextView
        os[10] as TextView

        mCallback57 = ClickHandler(this, 1)
        mCallback56 = ClickHandler(this, 2)

        secondaryButton.setTag(null)
        tertiaryButton.setTag(null)
        (os[0] as FrameLayout).setTag(null)
        imageView.setTag(null)
        progressBar.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        bodyText.setTag(null)

        // Stores this binding on the root view under that tag id.
        view.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 0x8L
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

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            3 -> {
                setViewModel(variable as AddCardViewModel?)
                return true
            }
            else -> return false
        }
    }

    /**
     * Bit 4 makes the next pass reread every view model value.
     */
    override fun setViewModel(viewModel: AddCardViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * Field id 0 is isLoading and 1 is messageRes, the ids passed with them in executeBindings.
     * Only a result of 0 marks bit 1 or 2; any other result or field id returns false.
     */
    override fun S(dependencyField: Any?, fieldId: Int, result: Int): Boolean {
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
        }
        return false
    }

    /**
     * mapBindings collects 14 views and places those listed in sViewsWithIds at their mapped
     * indices.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 14, null, sViewsWithIds))

    /**
     * Both branches do nothing if no view model is set.
     */
    override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val handler = viewModel
                if (handler != null) {
                    handler.addCardClickEvent.l(Unit)
                    // Navigates with extras saying the flow did not start from sign-up, that phone
                    // confirmation is hidden, and which card is active.
                    val nav = handler.navigator()
                    val addCardFromSignUp = false
                    val hideConfirmPhone = true
                    val extras = bundleOf(
                        "KEY_ADD_CARD_FROM_SIGN_UP" to addCardFromSignUp,
                        "KEY_HIDE_CONFIRM_PHONE_AFTER_SIGN_UP" to hideConfirmPhone,
                        "ACTIVE_CARD_ID" to handler.activeCardId
                    )
                    nav.navigate(2131361985, extras)
                }
            }
            2 -> {
                val handler = viewModel
                if (handler != null) {
                    val time: PricePeriod? = handler.pricePeriod
                    // Without a price period the click is ignored and isLoading is not touched.
                    if (time != null) {
                        // isLoading.j(true) runs before the use case starts; the use case runs in
                        // viewModelScope with SubscribeResultHandler(handler) as its result
                        // callback.
                        handler.isLoading.j(true)
                        val field = SubscribeUseCase.Params(time)
                        handler.subscribeUseCase.execute(field, handler.viewModelScope, onResult = SubscribeResultHandler(handler))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Maps view ids to os slots 8 to 13.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131361989, 8)
            sViewsWithIds.put(2131362989, 9)
            sViewsWithIds.put(2131363032, 10)
            sViewsWithIds.put(2131362162, 11)
            sViewsWithIds.put(2131362251, 12)
            sViewsWithIds.put(2131362067, 13)
        }
    }

}
