/*
 * Renders one charging option card from an OptionItem and forwards taps on the card to a
 * ReadyToChargeViewModel. Setting the item (id 1) or the view model (id 3) marks dirty bits and
 * requests a rebind. executeBindings reads the item once, derives the visibilities and the card's
 * stroke, elevation and icon, and fades an overlay frame in or out. Nothing is registered for
 * observation, so changes inside an item already bound show only after it is set again or a full
 * rebind runs. The view model is used only on the click path.
 */
package app.ui.binding

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import app.ui.hilt.OptionItem
import app.ui.hilt.ReadyToChargeViewModel
import bindingadapters.FadeAnimatorListener
import bindingadapters.ViewBindings
import callback.ClickHandler
import com.google.android.material.card.MaterialCardView
import com.elmetec.android.xealnfc.domain.models.PriceModel
import kotlinx.coroutines.launch
import util.ByteUtils

class OptionCardBinding private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) : CardItemBinding(component, root, views[0] as MaterialCardView, views[1] as AppCompatImageView, views[5] as TextView, views[3] as TextView, views[2] as TextView, views[4] as TextView, views[6] as TextView), ClickHandler.BindingClickHandler {
    val rootFrame: FrameLayout
    /**
     * Bit meanings: 1 item set, 2 view model set, 4 full rebind. Mask 5 (item or full) is the only
     * one that redraws the card.
     */
    var mDirtyFlags: Long = -1L
    val mCallback: ClickHandler = ClickHandler(this, 1)

    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 8, null, null))

    /**
     * Bit 4 makes the first rebind draw the whole card and attach the click listener.
     */
    init {
        cardView.tag = null
        rootFrame = views[7] as FrameLayout
        rootFrame.tag = null
        iconView.tag = null
        titleView.tag = null
        subtitleView.tag = null
        valueView.tag = null
        statusView.tag = null
        footerView.tag = null
        root.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun S(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean = false

    /**
     * Ignored until a view model is set, and by then the item must be set, since `!!` throws on
     * null. A disabled or locked option goes to onOptionClick with just its id. An enabled,
     * unlocked option is passed whole to handleOptionClick, launched in viewModelScope on the view
     * model's io dispatcher.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        val readyToChargeViewModelData: OptionItem? = this.readyToChargeViewModelData
        val readyToChargeViewModel: ReadyToChargeViewModel? = this.readyToChargeViewModel
        val idPeriodId: String?
        if (readyToChargeViewModel != null) {
            if ((!readyToChargeViewModelData!!.isEnabled) || readyToChargeViewModelData.isLocked) {
                idPeriodId = readyToChargeViewModelData.id
                readyToChargeViewModel.onOptionClick(idPeriodId)
            } else {
                readyToChargeViewModel.viewModelScope.launch(readyToChargeViewModel.dispatchers.io) {
                    readyToChargeViewModel.handleOptionClick(readyToChargeViewModelData)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val readyToChargeViewModelData: OptionItem? = this.readyToChargeViewModelData
        val dirtyFlags_1 = dirtyFlags and 5L
        val footerRes: String?
        val titleRes: String?
        val subTitleRes: String?
        val bottomRes: String?
        val priceModel: PriceModel?
        val drawable: Drawable?
        var footerVisibility: Int
        val frameVisibility: Int
        val statusVisibility: Int
        val subtitleVisibility: Int
        // Bit 4 alone also reaches the block at the end, which reads the item with `!!`, so an
        // item must be set before the first rebind executes.
        if (dirtyFlags_1 != 0L) {
            val isSelected: Boolean
            val disabled: Boolean
            val hasFooter: Boolean
            val hasStatus: Boolean
            val showOptions: Boolean
            if (readyToChargeViewModelData != null) {
                isSelected = readyToChargeViewModelData.isSelected
                disabled = readyToChargeViewModelData.disabled
                footerRes = readyToChargeViewModelData.footerRes
                titleRes = readyToChargeViewModelData.titleRes
                hasFooter = readyToChargeViewModelData.hasFooter
                subTitleRes = readyToChargeViewModelData.subTitleRes
                hasStatus = readyToChargeViewModelData.hasStatus
                bottomRes = readyToChargeViewModelData.bottomRes
                showOptions = readyToChargeViewModelData.showOptions
                priceModel = readyToChargeViewModelData.price
            } else {
                priceModel = null
                hasFooter = false
                subTitleRes = null
                hasStatus = false
                bottomRes = null
                showOptions = false
                isSelected = false
                disabled = false
                footerRes = null
                titleRes = null
            }
            if (dirtyFlags_1 != 0L) {
                dirtyFlags = dirtyFlags or if (isSelected) 64L else 32L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (disabled) 16L else 8L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasFooter) 4096L else 2048L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasStatus) 256L else 128L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (showOptions) 1024L else 512L
            }
            // A selected option gets a background drawable behind its icon; otherwise the
            // background is cleared.
            drawable = if (isSelected) ByteUtils.getDrawable(iconView.getContext(), 2131231188) else null
            // Visibility rules: the overlay frame shows when the item is disabled, the status when
            // hasStatus is set, the subtitle when hasFooter is set, and the footer when
            // showOptions is set. 0 is VISIBLE and 8 is GONE.
            footerVisibility = 8
            frameVisibility = if (disabled) 0 else 8
            statusVisibility = if (hasStatus) 0 else 8
            subtitleVisibility = if (hasFooter) 0 else 8
            if (showOptions) {
                footerVisibility = 0
            }
        } else {
            priceModel = null
            statusVisibility = 0
            subTitleRes = null
            subtitleVisibility = 0
            bottomRes = null
            drawable = null
            footerVisibility = 0
            frameVisibility = 0
            footerRes = null
            titleRes = null
        }
        if ((dirtyFlags and 4L) != 0L) {
            // The listener is attached only on a full rebind.
            cardView.setOnClickListener(this.mCallback)
        }
        if ((dirtyFlags and 5L) != 0L) {
            val card: MaterialCardView = cardView
            // Branch order decides the stroke. An enabled, unlocked item always takes the first
            // branch, so an enabled, unlocked, selected item keeps elevation 0. Only a locked or
            // disabled item can reach the 4 dp selected branch.
            if (!readyToChargeViewModelData!!.isLocked && readyToChargeViewModelData.isEnabled) {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), 2131099773))
                val context: Context = card.getContext()
                card.setElevation(ViewBindings.dpToPx(context, 0))
            } else if (readyToChargeViewModelData.isSelected) {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), 2131099703))
                val context: Context = card.getContext()
                card.setElevation(ViewBindings.dpToPx(context, 4))
            } else if (readyToChargeViewModelData.disabled) {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), 2131099773))
                val context: Context = card.getContext()
                card.setElevation(ViewBindings.dpToPx(context, 0))
            } else {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), 2131099772))
                val context: Context = card.getContext()
                card.setElevation(ViewBindings.dpToPx(context, 0))
            }
            // Fade the overlay towards the new visibility instead of switching it at once
            val frameView: View = rootFrame
            // An Int stored under this tag key is used in place of the view's own visibility when
            // deciding whether a fade is needed.
            val tag: Any? = frameView.getTag(2131362377)
            val pendingVisibility: Int? = tag as? Int
            val currentVisibility: Int = pendingVisibility ?: frameView.getVisibility()
            if (currentVisibility != frameVisibility) {
                val show = frameVisibility == 0
                val wasVisible = currentVisibility == 0
                // The frame is made visible first so that the fade can be seen, even when the
                // frame is going to be hidden.
                frameView.setVisibility(0)
                val fromAlpha = if (wasVisible) 1.0f else 0.0f
                // With a stored value the fade continues from the current alpha; without one it
                // starts from fully shown or fully hidden. Example: disabled turns true on a GONE
                // frame with no tag, so alpha goes from 0 to 1.
                val startAlpha = if (pendingVisibility != null) frameView.getAlpha() else fromAlpha
                val endAlpha = if (show) 1.0f else 0.0f
                val animator: ObjectAnimator = ObjectAnimator.ofFloat(frameView, View.ALPHA, startAlpha, endAlpha)
                // setAutoCancel makes this animator cancel any running one on the same target and
                // property, so a new fade replaces an unfinished one.
                animator.setAutoCancel(true)
                // The listener gets frameVisibility, because this method leaves the frame VISIBLE
                // rather than setting that value itself.
                animator.addListener(FadeAnimatorListener(frameVisibility, frameView))
                animator.start()
            }
            iconView.setBackground(drawable)
            val imageView: AppCompatImageView = iconView
            // Icon choice: selected takes priority, then enabled and unlocked, then every other
            // case.
            imageView.setImageResource(if (readyToChargeViewModelData.isSelected) 2131231148 else if (readyToChargeViewModelData.isEnabled && !readyToChargeViewModelData.isLocked) 2131231146 else 2131231147)
            // titleView shows the price. Each text view is then passed the item through
            // bindOption, after its text and visibility are set.
            ViewBindings.bindPrice(titleView, priceModel)
            ViewBindings.bindOption(titleView, readyToChargeViewModelData)
            // subtitleView shows bottomRes, but its visibility follows hasFooter. valueView shows
            // titleRes and statusView shows subTitleRes.
            TextViewBindingAdapter.setText(subtitleView, bottomRes)
            subtitleView.setVisibility(subtitleVisibility)
            ViewBindings.bindOption(subtitleView, readyToChargeViewModelData)
            TextViewBindingAdapter.setText(valueView, titleRes)
            ViewBindings.bindOption(valueView, readyToChargeViewModelData)
            TextViewBindingAdapter.setText(statusView, subTitleRes)
            statusView.setVisibility(statusVisibility)
            ViewBindings.bindOption(statusView, readyToChargeViewModelData)
            TextViewBindingAdapter.setText(footerView, footerRes)
            footerView.setVisibility(footerVisibility)
            ViewBindings.bindOption(footerView, readyToChargeViewModelData)
        }
        return
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (this.mDirtyFlags != 0L) true else false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only ids 1 and 3 are accepted. The view model's bit 2 is tested by no mask in
        // executeBindings, so setting it refreshes no view.
        if (1 == variableId) {
            this.readyToChargeViewModelData = value as OptionItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(1)
            requestRebind()
            return true
        }
        if (3 == variableId) {
            this.readyToChargeViewModel = value as ReadyToChargeViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(3)
            requestRebind()
            return true
        }
        return false
    }
}
