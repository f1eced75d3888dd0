/*
 * Clears the select-network-name dialog flag by writing a copied networks state back.
 */
package app.dpo

class OnDismissAddToNetworkDialogCoroutine(private val owner: NetworkSetupViewModel) {
    suspend fun invokeSuspend() {
        val flow = owner.networksState
        flow.value = flow.value.copy(showSelectNetworkNameDialog = false)
    }
}
