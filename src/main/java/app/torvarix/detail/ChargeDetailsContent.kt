package app.torvarix.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.base.UiText

/**
 * One charge's details, top to bottom: date and time, location, address and charger, charge cost
 * with its description and time span, payment status, idle fee (when shown), session fee, total and
 * impact. Empty values are left out.
 */
@Composable
fun ChargeDetailsContent(state: ChargeDetailState, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        DetailLine(state.displayDate)
        DetailLine(state.displayTime)
        DetailLine(state.locationName)
        DetailLine(state.locationAddress)
        DetailLine(state.chargerName)
        DetailLine(state.chargerId)
        DetailLine(state.chargeCost)
        DetailLine(state.chargeCostDescription)
        DetailLine(state.chargeTimeSpan)
        DetailLine(state.transactionPaymentStatus)
        if (state.shouldShowRenvoTra) {
            DetailLine(state.renvoTraCost)
            DetailLine(state.renvoTraCostDescription)
            DetailLine(state.renvoTraTimeSpan)
        }
        DetailLine(state.sessionFee)
        DetailLine(state.totalCost)
        DetailLine(state.totalImpact)
    }
}

@Composable
private fun DetailLine(text: UiText) {
    val value = text.resolve()
    if (value.isNotEmpty()) {
        Text(text = value, modifier = Modifier.padding(vertical = 4.dp))
    }
}
