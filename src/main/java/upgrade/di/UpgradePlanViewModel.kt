/*
 * Holds the upgrade screen state as LiveData for data binding: plan name, price text, loading
 * flag, benefit list and a planDetails signal. On construction it starts two use cases in
 * viewModelScope, so both are cancelled when the view model is cleared. Their results return
 * through callbacks bound to this instance.
 */
package upgrade.di

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks3.DispatchFunction1
import app.di3.BaseApplication
import app.handlers.ResultCallback
import app.payment.usecases.SubscriptionHelper
import app.subscriptions.BuyOrRenewSubscriptionUseCase
import app.subscriptions.PaymentSheetState
import ui.base.BaseViewModel
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames

class UpgradePlanViewModel(
    @SuppressLint("StaticFieldLeak") val repository: BaseApplication,
    planNameState: PaymentSheetState,
    private val subscriptionUseCase: BuyOrRenewSubscriptionUseCase,
    priceInfo: SubscriptionHelper
) : BaseViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pricePeriod: PricePeriod
    var selectedPeriodIndex: Int = 0

    /**
     * This default matches the initial planNameRes value, so the name and selection agree before
     * any result arrives.
     */
    var selectedPlan: String = "xeal_purple"
    val planNameRes = MutableBooleanLiveData(SubscriptionPlanNames.xeal_purple.res)
    val priceText = MutableBooleanLiveData("...")
    val loading = MutableBooleanLiveData(false)
    val benefitItems = MutableLiveData<List<BenefitItem>>()
    /**
     * This is a read-only view of benefitItems, so observers cannot post values.
     */
    val benefitItemsSource: LiveData<List<BenefitItem>> = benefitItems
    /**
     * It carries Unit, so each post is a bare signal with no payload, which
     * UpgradePlanClickListener observes.
     */
    val planDetails = MutableLiveData<Unit>()

    val priceValueRes = MutableBooleanLiveData(0)
    var priceLabel = ""
    var description = ""
    var periodLabel = ""

    /**
     * Init runs after all property initializers above, so callbacks that fire early find every
     * field already set.
     */
    init {
        planNameState.execute(
            PaymentSheetState.Params(),
            viewModelScope,
            onSuccess = DispatchFunction1(this, 2)
        )
        priceInfo.execute(
            Unit,
            viewModelScope,
            onResult = ResultCallback(this, 1)
        )
    }

}
