/*
 * Shows the outcome of an initial setup exchange. The response is a serializable object passed in
 * the arguments under nextModelKey. onCreateView formats the response's timestamp and charger ID,
 * then picks the message texts and icon from genKeyRsp, and onViewCreated shows a disabled retry
 * button. A back press pops the navigation stack to action_main_app_nav. The response is cast to
 * ServiceInitialSetupDataResponse, so an argument of another type throws ClassCastException.
 */
package com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment
import app.ui.binding.AbstractTradeInfoBinding
import com.elmetec.android.xealnfc.service.entities.ServiceInitialSetupDataResponse
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NfcModuleSetupResultFragment : BaseFragment() {
    private var _binding: AbstractTradeInfoBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as lifecycle owner, so it intercepts back
        // presses only while the fragment is started and is removed when the fragment is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack(R.id.action_main_app_nav, false)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AbstractTradeInfoBinding.inflate(inflater, container, false)
        // setupResponse is lazy, so the arguments are read on the first view creation and reused
        // after that. requireArguments throws if no arguments were supplied.
        val response = setupResponse.value as ServiceInitialSetupDataResponse

        binding.run {
            val timestamp = response.timestamp
            val calendar = Calendar.getInstance()
            val format: Format = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
            // Timestamp is in seconds; shift it by the zone and DST offsets before formatting
            val shiftedTime = timestamp * 1000 - calendar.timeZone.rawOffset
            // Example: a timestamp of 1000 seconds becomes 1_000_000 ms, and with a rawOffset of
            // 3_600_000 (UTC+1) shiftedTime is -2_600_000. Whether dstSavings is also subtracted
            // depends on whether the timestamp's own date is in daylight time.
            val dstOffset = if (calendar.timeZone.inDaylightTime(Date(timestamp.toLong() * 1000))) calendar.timeZone.dstSavings else 0
            // Format.format takes the Long as a Number of epoch milliseconds. Only the English
            // markers are lowercased, so "02:30 PM" becomes "02:30 pm", while markers in other
            // locales stay as formatted.
            val transactDate = format.format(shiftedTime - dstOffset)
                .replace("PM", "pm")
                .replace("AM", "am")
            amountText.text = getString(R.string.text_transaction_datetime, transactDate)
            val chargerId = response.chargerId.toASCIIString()
            titleText.text = getString(R.string.prompt_charger_id, chargerId)

            val resultDrawable: Int
            // Codes 0 and 1 both show the charging-ID-set text with a tick, and only 0 adds the
            // compartment-key subtitle. Code 2 shows the invalid-ID subtitle with an alert icon
            // and leaves valueText as the layout has it. Code 3 shows a system error, and any
            // other value shows a tick with no text set.
            when (response.genKeyRsp) {
                0 -> {
                    valueText.text = getString(R.string.charging_id_set)
                    subtitleText.text = getString(R.string.compartment_key_added_success)
                    resultDrawable = R.drawable.ic_tick_circle_outline
                }
                1 -> {
                    valueText.text = getString(R.string.charging_id_set)
                    resultDrawable = R.drawable.ic_tick_circle_outline
                }
                2 -> {
                    resultDrawable = R.drawable.ic_alert_circle_outline
                    subtitleText.text = getString(R.string.charger_id_invalid_message)
                }
                3 -> {
                    resultDrawable = R.drawable.ic_alert_circle_outline
                    valueText.text = getString(R.string.system_error)
                    subtitleText.text = getString(R.string.problem_with_nfc_card)
                }
                else -> {
                    resultDrawable = R.drawable.ic_tick_circle_outline
                }
            }

            // A start-relative drawable follows layout direction, so the icon moves to the right
            // edge in right-to-left layouts.
            valueText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resultDrawable,
                0,
                0,
                0,
            )
        }

        applyWindowInsets = true

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnScan = view.findViewById<Button>(R.id.btnScan)
        btnScan.isEnabled = false
        btnScan.setBackgroundColor(Color.LTGRAY)
        btnScan.setTextColor(Color.GRAY)
        btnScan.setCompoundDrawables(null, null, null, null) // Remove icon
        // The button shows the retry text but stays disabled, so it cannot be pressed here.
        btnScan.text = buttonText.value
    }

    /**
     * lazy delays getString until its first read in onViewCreated, when the fragment is attached
     * and resources are available.
     */
    private val buttonText = lazy { getString(R.string.nfc_try_again) }
    private val setupResponse = lazy { requireArguments().getSerializable("cyleRiaResults") }
}
