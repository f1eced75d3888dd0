/*
 * Loads one stored transaction by the id taken from saved state, turns its session, location,
 * address and payment values into UiText, and publishes them as one ChargeDetailState. The work
 * runs in a single coroutine on the io dispatcher, started from init. Observers of state see the
 * empty defaults until that coroutine emits. If the DAO finds no transaction, nothing is emitted
 * and those defaults stay in place.
 */
package app.torvarix.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.selnevia.viewmodel.buildLocalizedMessage
import app.selnevia.viewmodel.formatDateRange
import app.selnevia.viewmodel.formatDecimalFourPlaces
import app.selnevia.viewmodel.formatElapsedTime
import app.selnevia.viewmodel.formatSessionTimeRange
import app.selnevia.viewmodel.getSessionTimestamp
import app.events.SingleEventLiveData
import app.config.AppCoroutineDispatchers
import app.data.dao.TransactionDao
import app.util.toDisplayTime
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.service.tlv.isNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.UiText

/**
 * Needs a SavedStateHandle holding "transactionId" and a TransactionDao to read it from;
 * dispatchers is used only to choose the io dispatcher for the load.
 */
internal class TorvaRixDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val transactionDao: TransactionDao,
    dispatchers: AppCoroutineDispatchers
) : BaseViewModel() {

    /**
     * A missing id throws IllegalStateException during construction, before init launches the
     * load, so the view model cannot exist without an id.
     */
    private val transactionId: String = savedStateHandle["transactionId"]
        ?: throw IllegalStateException("Please provide any transaction id")

    /**
     * Holds the current screen state; the init coroutine is the only writer and replaces it with
     * one copy.
     */
    private val mutableState = MutableStateFlow(ChargeDetailState())
    /**
     * Read-only view of mutableState for the screen to collect.
     */
    val state: StateFlow<ChargeDetailState> = mutableState

    val errorEvent = SingleEventLiveData<String>()
    val dismissEvent = SingleEventLiveData<Unit>()

    init {
        // viewModelScope ties the load to the view model's lifetime, so it is cancelled if the
        // view model is cleared first.
        viewModelScope.launch(dispatchers.io) {
            // A transaction that cannot be found ends the coroutine quietly: no error is raised
            // and the state keeps its defaults.
            val  transaction = transactionDao.getTransactionById(transactionId) ?: return@launch



            /**
             * Proceed to repopulate all fields
             * */

            val displayDate = formatDateRange(
                transaction.session.chargingStartedAt,
                transaction.session.chargingEndedAt,
                transaction.session.unpluggedAt
            )

            // Builds the time range from the session timestamp and the charging start time.
            val displayTime = formatSessionTimeRange(
                transaction.getSessionTimestamp(),
                transaction.session.chargingStartedAt
            )

            // Unit 0 is per hour, 1 is per kWh
            val pricePerUnit = PriceModel(transaction.location.perUnit.toDouble(), if (transaction.location.unit != "PER_HOUR") 1 else 0)
            // Populate location details
            val transactionLocation = transaction.location

            val  locationName = UiText.TextValue(transactionLocation.name)
            // Any exception while assembling the address yields EmptyText, so a bad address hides
            // that field instead of failing the whole load.
            val  locationAddress = try {
                val addressLine2 = if (!transaction.address?.addressLine2.isNullOrEmpty()) " "+transaction.address?.addressLine2 else ""
                // A missing address or addressLine1 is treated as empty before line 2 is appended.
                val addressLine1 = (transaction.address?.addressLine1 ?: "").plus(addressLine2)
                // Null city, state and zip become "", so the address format always receives four
                // arguments.
                val city = transaction.address?.city ?: ""
                val province = transaction.address?.state ?: ""
                val zipCode = transaction.address?.zipCode ?: ""
                UiText.ResourceText(R.string.format_location_address, *arrayOf<Any?>(addressLine1, city, province, zipCode))
            }catch (ex: Exception){
                UiText.EmptyText
            }

            val  chargerName = UiText.TextValue(transaction.chargerName)
            // A null chargerId shows as empty text.
            val  chargerId = transaction.chargerId?.let {
                UiText.TextValue(it)
            } ?: UiText.EmptyText
            // The max rating text comes from a format resource with no arguments; it does not use
            // any transaction value.
            val  maxRating = UiText.ResourceText(R.string.format_max_rating, *arrayOf<Any?>())

            // Populate charging info
            val  chargeCost = UiText.ResourceText(R.string.format_peso_amount, *arrayOf<Any?>(transaction.payment.chargingFee))
            // This blank description is kept only if neither the estimated case nor a matching
            // unit branch below sets another one.
            var  chargeCostDescription: UiText = UiText.ResourceText(R.string.format_empty_text, *arrayOf<Any?>())

            // An estimated fee takes priority, so the unit-based breakdown is skipped entirely.
            if(transaction.session.chargingFeeEstimated) {
                chargeCostDescription = UiText.ResourceText(R.string.format_fees_may_vary, *arrayOf<Any?>())
            }else {
                // The unit is 0 only when location.unit equals "PER_HOUR"; every other value,
                // unknown ones included, is passed as 1.
                when (pricePerUnit.unit) {
                    // Per-hour pricing: shows the elapsed charging time together with the rate.
                    0 -> {
                        chargeCostDescription = UiText.ResourceText(
                            R.string.format_charge_cost_description,
                            *arrayOf<Any?>(
                                formatElapsedTime(
                                    transaction.session.chargingEndedAt,
                                    transaction.session.chargingStartedAt
                                ),
                                pricePerUnit.value
                            )
                        )
                    }

                    // Per-kWh pricing: shows the energy used, formatted to four decimal places,
                    // together with the rate.
                    1 -> {
                        chargeCostDescription = UiText.ResourceText(
                            R.string.format_charge_cost_description_per_kwh, *arrayOf<Any?>(
                                formatDecimalFourPlaces(transaction.session.kwhConsumed),
                                pricePerUnit.value
                            )
                        )
                    }
                }
            }

            // Shows the charging start and end times joined by " - ".
            val  chargeTimeSpan = UiText.TextValue(transaction.session.chargingStartedAt.toDisplayTime() .plus(" - ").plus(transaction.session.chargingEndedAt.toDisplayTime()))

            // Add transaction payment status
            val transactionPaymentStatus: UiText = when (transaction.status) {
                "PAYMENT-EXEMPTION" -> UiText.ResourceText(R.string.payment_status_exempt, *arrayOf<Any?>())
                "PAID" -> UiText.ResourceText(R.string.payment_status_paid, *arrayOf<Any?>())
                "PENDING" -> UiText.ResourceText(R.string.payment_status_processing, *arrayOf<Any?>())
                "PAYMENT-FAILED" -> {
                    // A failed payment shows "unpaid" only from 0.5 upward; for example, a total
                    // of 0.49 shows no status, while 0.5 shows unpaid. Any status not listed here
                    // also shows nothing.
                    if (transaction.payment.totalCost >= 0.5) {
                        UiText.ResourceText(R.string.payment_status_unpaid, *arrayOf<Any?>())
                    }else{
                        UiText.EmptyText
                    }
                }
                else -> UiText.EmptyText
            }

            // Populate idle fee details if relevant
            val  shouldShowRenvoTra= !transaction.location.renvoTraRate.isNaN()
            // Remains blank when the idle rate is NaN; NaN is what keeps shouldShowRenvoTra false.
            var  renvoTraCostDescription: UiText = UiText.ResourceText(R.string.format_empty_text, *arrayOf<Any?>())
            if (shouldShowRenvoTra) {


                // An unpluggedAt of 0 counts as not yet unplugged, so null is passed instead of an
                // elapsed time.
                val unpluggedAt = transaction.session.unpluggedAt
                renvoTraCostDescription = buildLocalizedMessage(
                    if(unpluggedAt == 0L){ null }else{
                        formatElapsedTime(
                            unpluggedAt,
                            transaction.session.chargingEndedAt
                        )
                    },
                    transaction.location.renvoTraRate,
                    null
                )
            }

            // Compute idle fee time span
            val  renvoTraTimeSpan = when {
                // With no unplug time there is no idle period to show.
                transaction.session.unpluggedAt == 0L -> {
                    UiText.EmptyText
                }

                // The two times are compared after formatting, so an end time and unplug time that
                // display the same produce no range.
                transaction.session.chargingEndedAt.toDisplayTime() == transaction.session.unpluggedAt.toDisplayTime() -> {
                    UiText.EmptyText
                }

                else -> {
                    // Otherwise the idle span runs from the end of charging to the unplug time.
                    UiText.TextValue(
                        transaction.session.chargingEndedAt.toDisplayTime().plus(" - ")
                            .plus(transaction.session.unpluggedAt.toDisplayTime())
                    )
                }
            }

            // Fee amounts and totals
            var  renvoTraCost: UiText = UiText.ResourceText(R.string.format_empty_text, *arrayOf<Any?>())
            // A zero idle fee is still shown as an amount; only a negative value keeps the blank
            // text.
            if (transaction.payment.renvoTra >= 0.0) {
                renvoTraCost = UiText.ResourceText(R.string.format_peso_amount,
                    args = *arrayOf<Any?>(transaction.payment.renvoTra)
                )
            }



            // The session fee is shown only when it passes both checks, isNull and isNaN; if
            // either fails, the field stays empty.
            val  sessionFee = if (transaction.payment.sessionFee.isNull().not() && transaction.payment.sessionFee.isNaN().not()) {
                UiText.ResourceText(R.string.format_peso_amount,
                    args = *arrayOf<Any?>(transaction.payment.sessionFee)
                )
            }else{
                UiText.EmptyText
            }

            // The total cost is always shown, whatever its value.
            val  totalCost = UiText.ResourceText(R.string.format_peso_amount, args = *arrayOf<Any?>(transaction.payment.totalCost))
            val  totalImpact = UiText.ResourceText(R.string.format_total_impact,
                args = *arrayOf<Any?>(transaction.session.co2)
            )

            // All fields are set in one copy and one emit, so collectors never see a partly filled
            // screen.
            mutableState.emit(mutableState.value.copy(
                displayDate = displayDate,
                displayTime = displayTime,
                locationName = locationName,
                locationAddress = locationAddress,
                chargerName = chargerName,
                maxRating = maxRating,
                chargerId = chargerId,
                chargeCost = chargeCost,
                chargeCostDescription = chargeCostDescription,
                chargeTimeSpan = chargeTimeSpan,
                transactionPaymentStatus = transactionPaymentStatus,
                renvoTraCostDescription = renvoTraCostDescription,
                renvoTraTimeSpan = renvoTraTimeSpan,
                renvoTraCost = renvoTraCost,
                shouldShowRenvoTra = shouldShowRenvoTra,
                sessionFee = sessionFee,
                totalCost = totalCost,
                totalImpact = totalImpact
            ))

        }
    }
}
