/*
 * Keeps the view model's userDataLoaded flag in step with the current-user flow, setting it true
 * only while the emitted user is non-null and an admin.
 */
package app.main

import app.model.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CollectLoginStateCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        viewModel.currentUserFlow.collect(LoginStateCollector(viewModel))
    }

    class LoginStateCollector(private val viewModel: MainActivityViewModel) : FlowCollector<UserEntity?> {

        override suspend fun emit(value: UserEntity?) {
            viewModel.userDataLoaded = value != null && value.isAdmin
        }
    }
}
