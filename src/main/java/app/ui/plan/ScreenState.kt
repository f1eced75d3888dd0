/*
 * Holds the manage-plan screen's state as observable fields, with one backing LiveData per value
 * that is exposed again under the names the bindings read. A loaded SubscriptionPlanModel enters
 * through onResult. onResult clears the loading flag and, when the model is non-null, passes it to
 * updateFromPlan, which fills the plan name, price period, cancellation flag, renewal date, time
 * saved, message and benefit rows. Many public properties are aliases of one object, so writing
 * through either name changes what observers of both see.
 */
package app.ui.plan

import androidx.lifecycle.MutableLiveData as M_2
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionStatus
import app.subscriptions.BuyOrRenewSubscriptionUseCase as AnalyticsService
import app.subscriptions.CancelSubscriptionUseCase as BenefitRepository
import app.subscriptions.PaymentSheetState as PlanRepository
import ui.base.BaseViewModel
import upgrade.di.BenefitItem
import app.livedata.MutableBooleanLiveData
import androidx.databinding.ObservableField
import kotlinx.coroutines.flow.MutableSharedFlow
import java.text.SimpleDateFormat
import java.util.Locale

class ScreenState(
    private val planRepository: PlanRepository,
    private val benefitRepository: BenefitRepository,
    val analytics: AnalyticsService
): BaseViewModel() {

    var pricePeriod: PricePeriod? = null
    var planName = SubscriptionPlanNames.xeal_purple.name
    val planNameRes = MutableBooleanLiveData<Int>(SubscriptionPlanNames.xeal_purple.res)
    val statusRes = MutableBooleanLiveData<Int>(SubscriptionStatus.ACTIVE.res)
    private val mutableBenefits = M_2<List<BenefitItem>>()
    val benefits: M_2<List<BenefitItem>> = mutableBenefits
    val renewalDate = MutableBooleanLiveData<String>("")
    val timeSaved = MutableBooleanLiveData<Long>(0L)
    val isCancelled = MutableBooleanLiveData<Boolean>(false)
    /**
     * This is the same object as unsubscribedEvent, so a Unit posted under either name reaches
     * observers of both.
     */
    val planState = M_2<Unit>()
    val badgeCount = MutableBooleanLiveData(0)

    // The manage-plan screen: the plan use case it runs, its progress and its rows (the benefits).
    val useCase: PlanRepository get() = planRepository
    @JvmField val loading = MutableBooleanLiveData<Boolean>(false)
    val items: M_2<List<BenefitItem>> get() = benefits

    // Read by the screen's binding (DashboardBinding): title = plan name, progress while loading,
    // the cancelled variant of the subtitle, subtitle argument = renewal date, footer = status.
    @JvmField val titleId = planNameRes
    /**
     * This is the same LiveData as loading and loadingState, so it follows the loading flag
     * exactly.
     */
    @JvmField val submitEnabled = loading
    @JvmField val sending = isCancelled
    @JvmField val subtitleArg = renewalDate
    @JvmField val footerTextId = statusRes

    // Buy or renew (ViewClickListener, ActionRouter) and the cancel dialog (ActionButtonBinding,
    // ViewModelActionHandler): progress, the cancel use case, the dialog's texts and its signals.
    val loadingState: M_2<Boolean> get() = loading
    val cancelUseCase: BenefitRepository get() = benefitRepository
    val processing = ObservableField(false)
    val message = ObservableField<String>()
    val messageRes = ObservableField(0)
    @JvmField val unsubscribedEvent: M_2<Unit> = planState
    /**
     * With replay at zero, an emit with no collector is dropped; the buffer of 1 lets tryEmit
     * succeed while one value waits for a slow collector.
     */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    @JvmField val errorMessage = M_2<Int>()

    fun onResult(result: SubscriptionPlanModel?) {
        // Loading is cleared even for a null result, so a failed load stops the progress indicator
        // while the previous plan values stay shown.
        loading.value = false
        if (result != null) updateFromPlan(result)
    }

    fun updateFromPlan(model: SubscriptionPlanModel){
        planNameRes.value = model.planName.res
        planName = model.planName.name
        // Only the first price's period is kept, and an empty price list sets pricePeriod to null.
        pricePeriod = model.prices.firstOrNull()?.period
        // A missing current subscription throws here, after the plan name and price period have
        // already been written.
        val currentSubscription = model.currentSubscription!!
        isCancelled.value = currentSubscription.status == SubscriptionStatus.CANCELLED
        renewalDate.value = (SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            .format(currentSubscription.currentPeriodEndInMilliSec))
        timeSaved.value = currentSubscription.timeSaved
        // renewalDate was set synchronously just above, so this copies the newly formatted string.
        message.set(renewalDate.value)
        // Unlike the setValue calls above, postValue delivers later on the main thread, so
        // observers can see the other fields change before the benefit list does.
        mutableBenefits.postValue(model.benefits.map { b -> BenefitItem(b) })
    }
}
