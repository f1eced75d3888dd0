/*
 * Lets the user pick a date and time between five days ago and now, shows it on the send button of
 * a data-bound bug report form, and shows the view model's results and errors as toasts. Both
 * picker callbacks write into one shared calendar. updateDateDisplay then trims seconds and
 * milliseconds, pulls future times back to now and refreshes the button text. onCreate creates the
 * binding, and onDestroy detaches the activity from it before dropping it.
 */
package com.elmetec.android.xealnfc.ui.bugReport

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.databinding.DataBindingUtil
import app.ui.binding.BugReportBinding
import app.bugreport.BugReportViewModel
import app.bugreport.GeneratedComponentActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.elmetec.android.xealnfc.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

class BugReportActivity : GeneratedComponentActivity(), DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    var binding: BugReportBinding? = null
    /**
     * Holds the selected moment; the pickers and updateDateDisplay all change this one instance,
     * and onCreate replaces it once after the picker bounds are set.
     */
    var calendar: Calendar = Calendar.getInstance()
    val viewModel: BugReportViewModel by viewModels()
    lateinit var mDpd: DatePickerDialog
    private lateinit var mTpd: TimePickerDialog
    private var dateFormat: DateFormat =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        // The seconds set here are zeroed again by updateDateDisplay, so only hour and minute
        // survive.
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)

        updateDateDisplay()
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Only the date fields change; the time picked earlier is kept, and updateDateDisplay
        // checks the combined value against now.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        updateDateDisplay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil
            .setContentView<BugReportBinding>(this, R.layout.activity_bug_report)
            .apply {
                setActivity(this@BugReportActivity)
                setPresenter(this@BugReportActivity.viewModel)
            }
        this.binding = binding

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.logFileLiveData.observe(this) {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        viewModel.errorMessage.observe(this) {
            Toast.makeText(this, it.toString(), Toast.LENGTH_LONG).show()
        }

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())

        //Setup date picker dialog
        val dpd = DatePickerDialog.newInstance(
                this,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
        )
        dpd.version = DatePickerDialog.Version.VERSION_2
        mDpd = dpd

        //Setup time picker dialog
        val tpd = TimePickerDialog.newInstance(
                this,
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                android.text.format.DateFormat.is24HourFormat(this)
        )
        tpd.version = TimePickerDialog.Version.VERSION_2
        mTpd = tpd

        /* Clone Calendar object and add minus 5.0 day into cloned calendar instance*/
        val clonedCalendar: Calendar = calendar.clone() as Calendar
        // Working on a clone leaves calendar untouched, so it can serve as the maximum while the
        // copy, moved back by a fixed span of milliseconds, serves as the minimum.
        clonedCalendar.add(Calendar.MILLISECOND, -432000000)

        // Only allow dates from the last five days up to now
        mDpd.setMinDate(clonedCalendar)
        mDpd.setMaxDate(calendar)

        mTpd.setOnTimeSetListener(this)
        mDpd.setOnDateSetListener(this)
        // A fresh instance makes the shown value start at the present moment, and it is a separate
        // object from the one just given to the dialog as the maximum.
        calendar = Calendar.getInstance()
        updateDateDisplay()

        // Pushes the form up by the keyboard's height. The bottom margin follows the IME inset,
        // which is zero when the keyboard is hidden, and the insets are returned unchanged so
        // dispatch continues to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.formLayout) { view, insets ->
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                updateMargins(
                        bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                )
            }
            insets
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the activity reference held by the binding before the binding is dropped;
        // binding!! assumes onCreate ran.
        binding!!.setActivity(null)
        binding = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun updateDateDisplay() {
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Example: at 10:00 today, picking 14:30 today is after now, so a toast is shown and the
        // value resets to 10:00 with seconds and milliseconds zeroed.
        if (calendar.after(Calendar.getInstance())) {
            Toast.makeText(this, "Date can't be after the current date", Toast.LENGTH_LONG).show()
            calendar = Calendar.getInstance()
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }
        binding!!.sendButton.text = dateFormat.format(calendar.time)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
