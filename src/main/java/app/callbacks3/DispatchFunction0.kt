package app.callbacks3

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.data.dao.MemfaultChunkDaoImpl
import app.dpo.NetworkSetupViewModel
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.customersheet.CustomerSheetContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import kotlinx.coroutines.launch
import payments.PaymentComponent
import screens.ScreenModel
import sheet.SheetState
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
                (target as AdvancedManageChargerFragment).navigate(ActionOnlyNavDirections(2131361925))
                Unit
            }
            3 -> ((target as com.stripe.android.paymentsheet.g_2.b_2).b.get() as PaymentComponent).value
            4 -> {
                val paymentSheetViewModel = target as com.stripe.android.paymentsheet.y_2
                paymentSheetViewModel.u(SheetState.Default)
                paymentSheetViewModel.v()
                Unit
            }
            5 -> (target as AddressElementActivity).a
            6 -> BaseFragment.createInputMethodManager(target as BaseFragment)
            7 -> {
                val args = (target as CustomerSheetActivity).c.value as CustomerSheetContract.a_2?
                com.stripe.android.customersheet.j_2.b_2(args!!)
            }
            8 -> (target as ScreenModel).state
            9 -> {
                val viewModel = target as NetworkSetupViewModel
                viewModel.viewModelScope.launch { viewModel.onNetworkDetailsBack() }
                Unit
            }
            else -> MemfaultChunkDaoImpl(target as AppDatabase_Impl)
        }
    }
}
