package scan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ble.home.DeviceData
import app.panel.status.LottieSpinnerPrimary
import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import xeal.ble.XealAdvertisement

/** Bottom of the connecting state: a spinner and the charger being connected to. */
@Composable
fun ConnectionProgress(deviceData: DeviceData?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieSpinnerPrimary(Modifier.size(48.dp))
        Text(
            text = deviceData?.macAddress.orEmpty(),
            modifier = Modifier.semantics { testTag = "connecting_device" },
            color = AppColors.title,
            textAlign = TextAlign.Center,
            style = AppTypography.labelMedium
        )
    }
}

/** The chargers found by the scan, one row each (charger id, or its address, and signal). */
@Composable
fun ScanResultList(items: List<XealAdvertisement>) {
    LazyColumn(modifier = Modifier.fillMaxWidth().semantics { testTag = "scan_results" }) {
        items(items) { item ->
            Text(
                text = "${item.chargerId ?: item.macAddress} (${item.rssi} dBm)",
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                color = AppColors.title,
                textAlign = TextAlign.Center,
                style = AppTypography.labelMedium
            )
        }
    }
}
