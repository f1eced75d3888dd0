/*
 * Resumable sequence that deletes the selected network, fetches a network result, applies its id
 * and returns the screen to the setup list. Before each suspension point it stores the next label.
 * On resume, the when block restores into local flags what earlier steps produced, so the code
 * below continues at the right step. The delete is skipped when no network is selected or it has
 * no id, and the id step is skipped when the fetch gives null or a null id. The final state update
 * runs on every path except a resume at label 4.
 */
package app.dpo

@Suppress("UNCHECKED_CAST")
@gf.e_2(
    c = "com.elmetec.android.xealnfc.ui.dpo.NetworkSetupViewModel\$deleteNetworkAndUpdateUiState\$1",
    f = "NetworkSetupViewModel.kt",
    l = [501, 503, 505, 507],
    m = "invokeSuspend"
)
class DeleteNetworkAndUpdateContinuation(
    @JvmField val viewModel: NetworkSetupViewModel,
    completion: ef.d_2<in DeleteNetworkAndUpdateContinuation>?
) : gf.i_2(2, completion as ef.d_2<Any?>?), of.o_2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: ef.d_2<*>): ef.d_2<Ze.F_2> {
        return DeleteNetworkAndUpdateContinuation(
            viewModel,
            completion as ef.d_2<in DeleteNetworkAndUpdateContinuation>
        ) as ef.d_2<Ze.F_2>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as ef.d_2<*>) as DeleteNetworkAndUpdateContinuation).invokeSuspend(Ze.F_2.a)
    }

    public override fun invokeSuspend(value: Any?): Any? {
        val suspended = ff.a_2.COROUTINE_SUSPENDED
        val viewModel = this.viewModel
        // These locals start fresh on each call, so results survive a suspension only through the
        // label branches that set them.
        var fetched: Any? = null
        var hasFetched = false
        var networkHandled = false
        // The label tells where to continue after a suspension.
        when (label) {
            0 -> {
                Ze.r_2.b(value)
                val network = (viewModel.uiStateFlow.getValue() as NetworkSetupUiState).selectedNetwork
                if (network != null) {
                    val networkId = network.networkId
                    if (networkId != null) {
                        // With label 1 stored first, resuming after the delete falls through to
                        // the fetch, the same as when there was nothing to delete.
                        label = 1
                        if (viewModel.networkRepository.deleteNetwork(networkId, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            1 -> Ze.r_2.b(value)
            // After the fetch suspends, the resumed value is the fetched result, so hasFetched
            // stops the fetch from running again.
            2 -> {
                Ze.r_2.b(value)
                fetched = value
                hasFetched = true
            }
            3 -> {
                Ze.r_2.b(value)
                // A resume after the id step skips both the fetch and the id step and goes
                // straight to the final state.
                networkHandled = true
            }
            4 -> {
                Ze.r_2.b(value)
                return Ze.F_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (!networkHandled) {
            if (!hasFetched) {
                label = 2
                fetched = Pc.UseCaseExecutor.`executeAsCoroutine$default`(
                    viewModel.getNetworkUseCase, Ze.F_2.a, false, this, 2, null
                )
                if (fetched === suspended) {
                    return suspended
                }
            }
            val networkResult = fetched as app.model.NetworkResult?
            if (networkResult != null) {
                val networkId = networkResult.networkId
                if (networkId != null) {
                    label = 3
                    // ApplyNetworkIdContinuation receives the view model and the fetched id and is
                    // paired with viewModel.dispatchers.io.
                    val applied = l7.a_2.K(
                        viewModel.dispatchers.io,
                        ApplyNetworkIdContinuation(viewModel, networkId, null),
                        this
                    )
                    if (applied === suspended) {
                        return suspended
                    }
                }
            }
        }
        val uiStateFlow = viewModel.uiStateFlow
        // The copy sets the step to NetworkSetupStep.SetupList and the boolean flag to false,
        // whether or not the delete or the id step ran.
        val newState = NetworkSetupUiState.copyWithDefaults(
            uiStateFlow.getValue() as NetworkSetupUiState,
            NetworkSetupStep.SetupList, null, false, null, null, false, null, false, false, 254
        )
        label = 4
        uiStateFlow.j(null, newState)
        return Ze.F_2.a
    }
}
