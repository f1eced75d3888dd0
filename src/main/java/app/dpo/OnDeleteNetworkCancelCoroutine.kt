/*
 * Clears the delete-network confirmation flag by writing a copied networks state back.
 */
package app.dpo

class OnDeleteNetworkCancelCoroutine(private val owner: NetworkSetupViewModel) {
    suspend fun invokeSuspend() {
        val flow = owner.networksState
        flow.value = flow.value.copy(showDeleteNetworkConfirmationDialog = false)
    }
}
