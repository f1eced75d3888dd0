package app.callbacks3

import androidx.compose.runtime.MutableState as g0_2
import androidx.sqlite.SQLiteConnection
import app.data.dao.AdminChargerTestingDaoImpl
import app.model.UserChargerSpeedOption
/* left out: imports of the library-copy and dead branches below
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.elmetec.android.xealnfc.service.command.GetTemporaryAdminToken
import com.elmetec.android.xealnfc.service.command.SetCSOParams
import com.elmetec.android.xealnfc.service.command.SetSchedule
*/
import app.model.AdminChargerTestingEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse

class DbFunction(val kind: Int, val first: Any, val second: Any) : (Any?) -> Any? {

    constructor(chargerId: String, userId: String) : this(9, userId, chargerId)


    override fun invoke(bindStatement: Any?): Any? {
        return when (kind) {
            0 -> {
                val jsonObject = bindStatement as Boolean
                val selfThat = first as PhoneViewModel
                selfThat.loading.postValue(false)
                selfThat.otpResult.value = (jsonObject to (second as String))
                Unit
            }

/* left out: stripe-android's own analytics lambda (the library runs its own copy)
            1 -> {
                val c = first as com.stripe.android.networking.a_2

                val set = second as Set<String>
                val share = PaymentAnalyticsRequestFactory.c(
                    c.i,
                    PaymentAnalyticsEvent.CustomerDetachPaymentMethod,
                    set,
                    null,
                    null,
                    null,
                    null,
                    60
                )
                c.g.a(share)
                Unit
            }
*/

/* left out: kotlinx-serialization's own map-descriptor builder lambda (the library runs its own copy)
            2 -> {
                val types = bindStatement as Of.a_2
                Of.a_2.a(types, "key", (first as Mf.a_2<*>).descriptor)
                Of.a_2.a(types, "value", (second as Mf.a_2<*>).descriptor)
                Unit
            }
*/

/* left out: GetTemporaryAdminToken.processToken, SetCSOParams.sendSpeedOptionAnalytics and SetSchedule.runWithPayload exist nowhere (those commands do this in their doWork) and no caller builds kinds 3-5
            3 -> {
                val token = bindStatement as String
                GetTemporaryAdminToken.processToken(first as DefaultScenarioContext, second as GetTemporaryAdminToken, token)
            }

            4 -> {
                val token = bindStatement as String
                SetCSOParams.sendSpeedOptionAnalytics(first as DefaultScenarioContext, second as SetCSOParams, token)
            }

            5 -> {
                val result = bindStatement as DefaultScenarioContext
                SetSchedule.runWithPayload(first as TLVWithResponse, second as ByteArray, result)
            }
*/

            6 -> {
                val iso = bindStatement as Int
                (second as g0_2<String>).value = ((first as ArrayList<*>)[iso] as String)
                Unit
            }

/* left out: stripe-android's own lambda (the library runs its own copy)
            7 -> {
                val results = bindStatement as String
                kb.i_2.a_2.a(first as vb.c_2, second as Fa.d_2, results)
            }
*/

            8 -> {
                val result = bindStatement as SQLiteConnection
                (first as AdminChargerTestingDaoImpl).insertionAdapter.insert(result, second as List<AdminChargerTestingEntity>)
                Unit
            }


            else -> {
                val chargerId = second as String
                val userId = first as String
                val stmt = bindStatement as SQLiteConnection
                val stmt2 = stmt.prepare(
                    "SELECT user_id, charger_id, option_id, option_amperage, option_name, option_price, option_speedInfo, option_tooltip, option_tooltip2, option_selected, rate_multiplier, option_boost, option_boost_available, option_disabled_boost_selected FROM UserTokenForCharger WHERE charger_id = ? AND user_id = ? ORDER BY option_amperage DESC"
                )
                val paymentV = mutableListOf<UserChargerSpeedOption>()
                try {
                    stmt2.bindText(1, chargerId)
                    stmt2.bindText(2, userId)
                    while (stmt2.step()) {
                        paymentV.add(
                            UserChargerSpeedOption(
                                userId = stmt2.getText(0),
                                chargerId = stmt2.getText(1),
                                optionId = stmt2.getText(2),
                                optionAmperage = stmt2.getDouble(3),
                                optionName = stmt2.getText(4),
                                optionPrice = stmt2.getDouble(5),
                                optionSpeedInfo = stmt2.getText(6),
                                optionTooltip = stmt2.getText(7),
                                optionTooltip2 = stmt2.getText(8),
                                optionSelected = stmt2.getLong(9).toInt() != 0,
                                optionRateMultiplier = stmt2.getDouble(10),
                                optionBoost = stmt2.getLong(11).toInt() != 0,
                                optionBoostAvailable = stmt2.getLong(12).toInt() != 0,
                                optionDisabledBoostSelected = stmt2.getLong(13).toInt() != 0
                            )
                        )
                    }
                } finally {
                    stmt2.close()
                }


                paymentV
            }
        }

    }
}
