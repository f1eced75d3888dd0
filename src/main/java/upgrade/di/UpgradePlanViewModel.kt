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
import app.di3.BaseApplication
import app.navigation.NavigationManager
import app.subscriptions.BuyOrRenewSubscriptionUseCase
import app.subscriptions.CheckSubscriptionIsAvailableForUserUseCase
import app.subscriptions.PaymentSheetState
import ui.base.BaseViewModel
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames

class UpgradePlanViewModel(
    @SuppressLint("StaticFieldLeak") val repository: BaseApplication,
    planNameState: PaymentSheetState,
    private val subscriptionUseCase: BuyOrRenewSubscriptionUseCase,
    priceInfo: CheckSubscriptionIsAvailableForUserUseCase,
    val navigationManager: NavigationManager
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
            onSuccess = { model -> if (model != null) onPlanLoaded(model) }
        )
        priceInfo.execute(
            Unit,
            viewModelScope,
            onResult = { available, _ -> loading.value = false; isAvailable.value = available == true; true }
        )
    }

    // The availability check's answer (whether a subscription is offered to this user).
    val isAvailable = MutableLiveData(false)
    @JvmField val processing = MutableBooleanLiveData(false)
    @JvmField val purchaseSuccessEvent = MutableLiveData<Unit>()
    @JvmField val errorMessageId = MutableBooleanLiveData(0)
    // The plan's rows (benefits) for the upgrade list.
    val tiersMutableData: LiveData<List<BenefitItem>> = benefitItems

    private fun onPlanLoaded(model: SubscriptionPlanModel) {
        selectedPlan = model.planName.name
        planNameRes.set(model.planName.res)
        benefitItems.value = model.benefits.map { BenefitItem(it) }
        val price = model.prices.firstOrNull() ?: return
        pricePeriod = price.period
        priceLabel = String.format(repository.getString(R.string.price_pattern), price.amountInCents.toFloat() / 100)
        periodLabel = repository.getString(price.period.res)
        priceText.set(String.format("%s/%s", priceLabel, periodLabel))
        priceValueRes.set(price.period.res)
    }

    // Buys (or renews) the selected plan for the loaded period; the result goes to
    // SubscriptionPurchaseCallback. Does nothing while a purchase runs or before a price is known.
    fun onActionButtonClicked() {
        if (processing.value == true || !::pricePeriod.isInitialized) return
        processing.set(true)
        planDetails.value = Unit
        subscriptionUseCase.execute(
            BuyOrRenewSubscriptionUseCase.Params(SubscriptionPlanNames.valueOf(selectedPlan), pricePeriod),
            viewModelScope,
            onResult = { plan, error -> SubscriptionPurchaseCallback(this).invoke(plan, error) as Boolean }
        )
    }

}
