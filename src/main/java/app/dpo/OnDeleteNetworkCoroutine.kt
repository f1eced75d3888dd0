/*
 * Sets the delete-network confirmation flag by writing back a copied networks state.
 */
package app.dpo

class OnDeleteNetworkCoroutine(private val owner: NetworkSetupViewModel) {
    suspend fun invokeSuspend() {
        val flow = owner.networksState
        flow.value = flow.value.copy(showDeleteNetworkConfirmationDialog = true)
    }
}
