/*
 * Waits 300 ms, then posts a navigation event with the login action id and no arguments.
 */
package app.main

import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.delay

internal class NavigateToSignUpCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        delay(300)
        viewModel.navigateEvent.postValue(Pair(R.id.actionLoginFragment, null))
    }
}
