package app.alert2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import alert.BaseAlertFragment
import app.ui.binding.CardBinding
import com.elmetec.android.xealnfc.R

/**
 * The fee/NFC status alert (alertFinePayConfirmFragment): shows the alert of KEY_ALERT_MODE with
 * the fee of KEY_FEE_INFO, and dismissing a fee alert clears the fee of KEY_FEE_SESSION_ID.
 */
class ChargerStatusFragment : BaseAlertFragment() {

    private val viewModel: ChargerStatusViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        CardBinding(null, inflater.inflate(R.layout.fragment_charger_status_alert, container, false)).apply {
            val args = requireArguments()
            this@ChargerStatusFragment.viewModel.feeRecordId = args.getString("KEY_FEE_SESSION_ID") ?: ""
            if (args.containsKey("KEY_FEE_INFO")) this@ChargerStatusFragment.viewModel.actionEvents.set(args.getDouble("KEY_FEE_INFO"))
            (args.getSerializable("KEY_ALERT_MODE") as? ChargerStatus)?.let { this@ChargerStatusFragment.viewModel.applyAlertType(it) }
            setViewModel(this@ChargerStatusFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
            this@ChargerStatusFragment.viewModel.dismissEvent.observe(viewLifecycleOwner) { dismissScreen() }
        }.root
}
