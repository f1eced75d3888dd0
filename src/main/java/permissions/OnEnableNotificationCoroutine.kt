package permissions

import kotlinx.coroutines.CoroutineScope

class OnEnableNotificationCoroutine(val viewModel: PermissionsViewModel) : suspend (CoroutineScope) -> Unit {
    // Publishes false once, then clears the value again.
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.notificationDisclosure.value = false
        viewModel.notificationDisclosure.value = null
    }
}
