package app.callbacks3

import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.data.dao.MemfaultChunkDaoImpl
import app.dpo.NetworkSetupViewModel
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import kotlinx.coroutines.launch
import ui.base.BaseFragment

/**
 * Función sin argumentos cuyo comportamiento depende de [kind].
 */
public class DispatchFunction0(
    public val target: Any?,
    public val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as PhoneConfirmationViewModel).successMessage
            1 -> {
                (target as () -> Any?)()
                Unit
            }
            2 -> {
                (target as AdvancedManageChargerFragment).navigateTo(ActionOnlyNavDirections(2131361925))
                Unit
            }
            // 3, 4, 5: left out: a library's own internal lambdas (Stripe: payment sheet component, sheet state, address element args).
            6 -> ContextCompat.getSystemService((target as BaseFragment).requireContext(), InputMethodManager::class.java)
            // 7: left out: a library's own internal lambda (Stripe: customer sheet args).
            // 8: (target as ScreenModel).state - the class exists nowhere in the app; left out.
            9 -> {
                val viewModel = target as NetworkSetupViewModel
                viewModel.viewModelScope.launch { viewModel.onNetworkDetailsBack() }
                Unit
            }
            else -> MemfaultChunkDaoImpl(target as AppDatabase_Impl)
        }
    }
}
