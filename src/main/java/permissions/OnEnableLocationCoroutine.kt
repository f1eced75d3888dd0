package permissions

import kotlinx.coroutines.CoroutineScope

class OnEnableLocationCoroutine(val viewModel: PermissionsViewModel) : suspend (CoroutineScope) -> Unit {
    // Publishes false once, then clears the value again.
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.locationDisclosure.value = false
        viewModel.locationDisclosure.value = null
    }
}
