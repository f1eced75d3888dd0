/*
 * Binds a bug report form to a BugReportActivity and a BugReportViewModel: it drives the loading
 * bar from the view model's loadingVisible value and forwards two button clicks to the activity.
 * Dirty bits track changes: 1 for loadingVisible, 2 for a new activity, 4 for a new presenter and
 * 8 for a full rebind from init or invalidateAll. executeBindings clears the bits under the lock,
 * updates the loading bar and, on a full rebind, attaches the click listeners. The click handlers
 * read the activity only when clicked, so setting it marks bit 2 without changing any view.
 */
package app.ui.binding

import androidx.fragment.app.DialogFragment
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callback.ClickHandler
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton
import com.elmetec.android.xealnfc.ui.bugReport.BugReportActivity
import app.bugreport.BugReportViewModel
import app.events.KeyboardUtils

/**
 * Views come from os by index: 1 and 3 are the PrimaryButtons, 0 the form layout, 5 the
 * description field and 2 the progress bar.
 */
class BugReportBinding2 private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : BugReportBinding(component, view, os[1] as PrimaryButton, os[0] as RelativeLayout, os[3] as PrimaryButton, os[5] as EditText, os[2] as ProgressBar), ClickHandler.BindingClickHandler {
    private var mDirtyFlags: Long = -1
    /**
     * Carries source id 1 for sendButton; mCallback58 carries id 2 for cancelButton.
     */
    private var mCallback59: ClickHandler
    private var mCallback58: ClickHandler

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = presenter
        var progressVisibility = 0
        // 0xd = bit 1 (loading state), bit 4 (presenter) or bit 8 (full rebind).
        if (dirtyFlags and 0xdL != 0L) {
            val field1 = vm?.loadingVisible
            // Registers loadingVisible as observed field 0, so its changes return through
            // onFieldChange as bit 1.
            updateLiveDataRegistration(0, field1)
            val value = ViewDataBinding.safeUnbox(field1?.value as Boolean?)
            if (dirtyFlags and 0xdL != 0L) {
                dirtyFlags = dirtyFlags or if (value) 32L else 16L
            }
            // INVISIBLE rather than GONE keeps the bar's space in the layout; a null
            // loadingVisible unboxes to false and hides the bar.
            progressVisibility = if (value) View.VISIBLE else View.INVISIBLE
        }
        if (dirtyFlags and 8L != 0L) {
            sendButton.setOnClickListener(mCallback59)
            cancelButton.setOnClickListener(mCallback58)
        }
        if (dirtyFlags and 0xdL != 0L) {
            loadingBar.visibility = progressVisibility
        }
    }

    init {
        os[4] as TextView

        mCallback59 = ClickHandler(this, 1)
        mCallback58 = ClickHandler(this, 2)

        sendButton.setTag(null)
        formLayout.setTag(null)
        cancelButton.setTag(null)
        loadingBar.setTag(null)

        view.setTag(2131362210, this)
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Bit 8 alone is enough, because both masks checked in executeBindings include it.
     */
    override fun invalidateAll() {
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

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            2 -> {
                setActivity(variable as BugReportActivity?)
                return true
            }
            3 -> {
                setPresenter(variable as BugReportViewModel?)
                return true
            }
            else -> return false
        }
    }

    /**
     * No view reads the activity while binding, so bit 2 only makes hasPendingBindings report
     * true.
     */
    override fun setActivity(activity: BugReportActivity?) {
        this.activity = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setPresenter(picker: BugReportViewModel?) {
        this.presenter = picker
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * Only field 0 (loadingVisible) with result 0 marks bit 1; anything else returns false.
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
        }
        return false
    }

    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 6, null, sViewsWithIds))

    override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val reportActivity = activity
                if (reportActivity != null) {
                    KeyboardUtils.hideKeyboard(reportActivity.window.decorView)
                    // Source 1 hides the keyboard, then shows the activity's mDpd dialog under the
                    // tag DatePickerDialog.
                    val picker: DialogFragment = reportActivity.mDpd
                    picker.show(reportActivity.supportFragmentManager, "DatePickerDialog")
                }
            }
            2 -> {
                val reportActivity = activity
                if (reportActivity != null) {
                    KeyboardUtils.hideKeyboard(reportActivity.window.decorView)
                    // Source 2 sends the calendar time in milliseconds and the description text.
                    // That text is read from the activity's binding, which must be non-null here
                    // or !! throws.
                    val value: BugReportViewModel = reportActivity.viewModel
                    val timeInMillis = reportActivity.calendar.timeInMillis
                    val binding = reportActivity.binding!!
                    value.requestLogs(timeInMillis, binding.descriptionInput.text.toString())
                }
            }
        }
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        /**
         * Maps view ids to os slots 4 and 5.
         */
        init {
            sViewsWithIds.put(2131362741, 4)
            sViewsWithIds.put(2131362226, 5)
        }
    }

}
