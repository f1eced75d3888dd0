package app.callbacks3

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingDataDataLastRecord
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import app.ui.binding.ConfirmBindingBase as FragmentPhoneConfirmationBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Callback whose behaviour is selected by [kind]: either shows the remaining time label or runs the energy usage command.
 */
class TimeLabelUpdater : (Any?) -> Any? {
    val kind: Int
    val color: Int
    val source: Any
    val payload: Any

    constructor(source: FragmentPhoneConfirmationBinding, payload: PhoneConfirmationFragment, color: Int) {
        this.kind = 0;
        this.source = source;
        this.payload = payload
        this.color = color
    }

    /**
     * The color parameter doubles as the first argument to the energy usage command when kind is
     * 1.
     */
    constructor(color: Int, source: TLVWithResponse, payload: ByteArray) {
        this.kind = 1;
        this.color = color
        this.source = source;
        this.payload = payload
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            // p is the remaining time in seconds
            0 -> {
                p as Int
                val source = source as FragmentPhoneConfirmationBinding
                val builder = SpannableStringBuilder()

                builder.append((payload as PhoneConfirmationFragment).getString(R.string.phone_confirmation_message))
                builder.append(" ")

                val boldSpan = StyleSpan(Typeface.BOLD)
                val boldStart = builder.length

                val colorSpan = ForegroundColorSpan(color)
                // Both spans start at the same offset, right after the message and its separating
                // space, so only the time text is bold and coloured.
                val colorStart = builder.length
                // Seconds are turned into a Date only to format the seconds; whole minutes are
                // counted directly, so 3725 shows "62:05". The formatter uses UTC so no zone
                // offset shifts the value.
                val timeText = Date(p * 1000L).let { timeForm ->
                    "${p / 60}:" + SimpleDateFormat("ss", Locale.getDefault()).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(timeForm)
                }
                builder.append(timeText)

                // 设置 span
                builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(boldSpan, boldStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // The builder is copied into an immutable SpannedString, so later edits to the
                // builder cannot alter the shown label.
                source.titleText.text = SpannedString(builder)
                return Unit
            }

            /* left out: GetEnergyUsageReportingDataDataLastRecord.execute exists nowhere (the command does this in its doWork) and no caller builds kind 1
            else -> {
                return GetEnergyUsageReportingDataDataLastRecord.execute(
                    color,
                    source as TLVWithResponse,
                    payload as ByteArray,
                    p as DefaultScenarioContext
                )
            }
            */
        }
        return Unit
    }
}
