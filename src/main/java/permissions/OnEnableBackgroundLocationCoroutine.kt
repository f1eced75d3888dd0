package permissions

import kotlinx.coroutines.CoroutineScope

class OnEnableBackgroundLocationCoroutine(val viewModel: PermissionsViewModel) : suspend (CoroutineScope) -> Unit {
    // Publishes false once, then clears the value again.
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backgroundLocationDisclosure.value = false
        viewModel.backgroundLocationDisclosure.value = null
    }
}
