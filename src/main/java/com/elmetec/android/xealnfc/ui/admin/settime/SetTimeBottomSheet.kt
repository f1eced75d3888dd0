package com.elmetec.android.xealnfc.ui.admin.settime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import settime.SetTimeExecutionLambda
import settime.SetTimeViewModel

/**
 * The set-time sheet the screen's button opens: its button sets the charger's clock through the
 * screen's view model (the same SetTimeExecutionLambda the screen's binding runs), then closes.
 */
class SetTimeBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: SetTimeViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.scenario_set_time) })
            addView(Button(context).apply {
                setText(R.string.scenario_set_time)
                setOnClickListener {
                    viewModel.viewModelScope.launch { SetTimeExecutionLambda(viewModel)() }
                    dismiss()
                }
            })
        }
    }
}
