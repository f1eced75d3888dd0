/*
 * Holds the observable state of a charger alert screen. applyAlertType records the ChargerStatus
 * and sets the title, message and action visibility for it. When dismissed, a fee alert first
 * launches an IO coroutine that deletes the stored fee record by feeRecordId, and then a dismiss
 * event is posted.
 */
package app.alert2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.data.dao.SetupDao
import app.di3.BaseApplication
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import androidx.databinding.ObservableField

class ChargerStatusViewModel(
    private val store: BaseApplication?,
    private val feeService: SetupDao?,
    val dispatchers: AppCoroutineDispatchers
) : BaseViewModel() {

    private var alertType: ChargerStatus? = null
    /**
     * Must be set before a fee alert is dismissed; while it is empty, clearFeeRecord deletes
     * nothing.
     */
    var feeRecordId: String = ""
    val status get() = alertType

    // Raw integers below are string resource ids
    val iconResId = ObservableField<Int>(0)
    val messageResId = ObservableField<Int>(0)
    val actionEvents = ObservableField<Any>()
    val titleResId = ObservableField<Int>(0)
    val defaultTitleResId = ObservableField<Int>(2132017790)
    val actionVisibility = ObservableField<Int>(View.GONE)
    val secondaryVisibility = ObservableField<Int>(View.GONE)
    val progressVisibility = ObservableField<Int>(View.VISIBLE)
    val dismissFlow = SingleEventLiveData<Unit?>()
    /**
     * The same object as dismissFlow, exposed lazily.
     */
    val dismissEvent by lazy { dismissFlow }
    val confirmFlow = SingleEventLiveData<Unit?>()
    val confirmEvent by lazy { confirmFlow }

    fun clearFeeRecord() {
        // Skips the deletion when no record id was set or no SetupDao was supplied.
        if (feeRecordId.isNotEmpty() && feeService.isNotNull()) {
            viewModelScope.launch(dispatchers.io) {
                feeService?.deleteBySessionId(feeRecordId)
            }
        }
    }

    fun onDismissClicked() {
        if (alertType == ChargerStatus.ALERT_FEE) clearFeeRecord()
        // Posted for every alert type, without waiting for the launched deletion to finish.
        dismissFlow.postValue(null)
    }

    fun applyAlertType(type: ChargerStatus) {
        alertType = type
        // Only ALERT_FEE sets a message. ALERT_NFC keeps whatever messageResId held before and
        // shows the action button.
        when (type) {
            ChargerStatus.ALERT_NFC -> {
                titleResId.set(2132017723)
                actionVisibility.set(View.VISIBLE)
            }
            ChargerStatus.ALERT_FEE -> {
                messageResId.set(2132018897)
                titleResId.set(2132018891)
                actionVisibility.set(View.GONE)
            }
        }
    }
}
