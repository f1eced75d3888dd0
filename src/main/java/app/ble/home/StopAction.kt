/*
 * Forwards the stop request to the view model's stopScanningIfIdle.
 */
package app.ble.home

class StopAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.stopScanningIfIdle()
    }
}
