/*
 * Base of the screens' view models: a loading flag the screens show as a progress indicator.
 */
package ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    val loadingVisible = MutableLiveData(false)

    fun showLoading() {
        loadingVisible.postValue(true)
    }

    fun hideLoading() {
        loadingVisible.postValue(false)
    }
}
