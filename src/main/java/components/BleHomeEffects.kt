package components

import androidx.compose.runtime.Composable
import app.panel.status.LottieFullScreenBackground
import app.panel.status.RingFormationAndRotation

/** Full-screen animated background behind every state of the BLE home screen. */
@Composable
fun BleHomeEffect() {
    LottieFullScreenBackground()
}

/** The rotating rings shown while nearby chargers are scanned for. */
@Composable
fun ScanningEffect() {
    RingFormationAndRotation()
}

/** The same rings while the phone connects to the chosen charger. */
@Composable
fun ConnectingEffect() {
    RingFormationAndRotation()
}
