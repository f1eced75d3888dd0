package app.ui.plan

import Ze.F_2
import af.d0
import androidx.lifecycle.M_2
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionStatus
import data.AnalyticsService
import data.BenefitRepository
import data.PlanRepository
import ui.base.BaseViewModel
import upgrade.di.BenefitItem
import androidx.lifecycle.MutableLiveData as MutableBooleanLiveData
import java.text.SimpleDateFormat
import java.util.Locale

class ScreenState(
    private val planRepository: PlanRepository,
    private val benefitRepository: BenefitRepository,
    private val analytics: AnalyticsService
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
    val planState = M_2<F_2>()
    val badgeCount = MutableBooleanLiveData(0)

    fun updateFromPlan(model: SubscriptionPlanModel){
        planNameRes.j(model.planName.res)
        planName = model.planName.name
        pricePeriod = model.prices.d0()?.period
        isCancelled.j(model.currentSubscription!!.status == SubscriptionStatus.CANCELLED)
        renewalDate.j(SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            .format(model.currentSubscription.currentPeriodEndInMilliSec))
        timeSaved.j(model.currentSubscription.timeSaved)
        mutableBenefits.l(model.benefits.map { b -> BenefitItem(b) })
    }
}
