package permissions

import kotlinx.coroutines.CoroutineScope

class OnEnableBluetoothCoroutine(val viewModel: PermissionsViewModel) : suspend (CoroutineScope) -> Unit {
    // Publishes false once, then clears the value again.
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bluetoothDisclosure.value = false
        viewModel.bluetoothDisclosure.value = null
    }
}
