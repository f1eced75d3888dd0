package app.load

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.powerconfig.UseCaseCoroutine

/**
 * A view model that reloads its data when asked (FragmentActions kind 16, the result callback of
 * app.main.OfflineModeUseCase): it runs [loadDataUseCase] in its scope and marks [dataRequested].
 */
abstract class LoadViewModel : ViewModel() {
    abstract val loadDataUseCase: UseCaseCoroutine<*, Unit>
    val dataRequested = MutableLiveData<Boolean>()
}
