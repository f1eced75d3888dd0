/*
 * Resumable step that starts adding a network: it reads the current NetworkSetupUiState from
 * viewModel.uiStateFlow, copies it through NetworkSetupUiState.copyWithDefaults with a true flag
 * and the current size of viewModel.networks, and hands the copy back to uiStateFlow. invoke
 * builds a fresh instance bound to the same viewModel through create and runs invokeSuspend from
 * label 0.
 */
package app.dpo

@Suppress("UNCHECKED_CAST")
@gf.e_2(
    c = "com.elmetec.android.xealnfc.ui.dpo.NetworkSetupViewModel\$onAddToNetworkClicked\$1",
    f = "NetworkSetupViewModel.kt",
    l = [213],
    m = "invokeSuspend"
)
class AddToNetworkContinuation(
    @JvmField val viewModel: NetworkSetupViewModel,
    completion: ef.d_2<in AddToNetworkContinuation>?
) : gf.i_2(2, completion as ef.d_2<Any?>?), of.o_2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: ef.d_2<*>): ef.d_2<Ze.F_2> {
        return AddToNetworkContinuation(
            viewModel,
            completion as ef.d_2<in AddToNetworkContinuation>
        ) as ef.d_2<Ze.F_2>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as ef.d_2<*>) as AddToNetworkContinuation).invokeSuspend(Ze.F_2.a)
    }

    public override fun invokeSuspend(value: Any?): Any? {
        // Only label 0 does any work. It moves label to 1 before handing over the new state, so a
        // resume at label 1 adds nothing, and any other label throws.
        when (label) {
            0 -> {
                Ze.r_2.b(value)
                val viewModel = this.viewModel
                val uiStateFlow = viewModel.uiStateFlow
                val currentState = uiStateFlow.getValue() as NetworkSetupUiState
                // The count is taken when the step runs, so networks added after that are not
                // reflected in this state.
                val size = viewModel.networks.size
                val newState = NetworkSetupUiState.copyWithDefaults(
                    currentState, null, null, true, size, null, false, null, false, false, 999
                )
                label = 1
                uiStateFlow.j(null, newState)
            }
            1 -> Ze.r_2.b(value)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Ze.F_2.a
    }
}
