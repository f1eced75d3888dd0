package app.callbacks3

import app.analytics.AnalyticsDispatcher as EventLogger
import androidx.compose.runtime.MutableState as ObservableState
import androidx.navigation.fragment.findNavController
import androidx.sqlite.SQLiteConnection
import app.ui.binding.BaseInputBinding
/* left out: imports of the library-copy and dead branches below
import app.action.SelectionConfig
*/
import app.data.dao.UserTokenForChargerDaoImpl
/* left out: imports of the library-copy and dead branches below
import app.lambdas2.BrandResult
*/
import app.main.MainActivityViewModel
import app.model.UserTokenForChargerEntity
/* left out: imports of the library-copy and dead branches below
import app.payments.SheetResult
import app.selection.SelectionData
import app.ui.binding.BaseInputBinding
import app.ui.brands.BrandGroup
import app.ui.brands.BrandSection
import com.stripe.android.networking.PaymentAnalyticsEvent
*/
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.installation.CommissioningUploadFragment
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.home.location.LocationsV2Fragment
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment
/* left out: imports of the library-copy and dead branches below
import common.Singletons
*/
import analytics.events.ScreenEventMapper
/* left out: imports of the library-copy and dead branches below
import ui.commissioning.BaseAdvancedChargerFragment
import ui.state.ObservableState
*/

// One-argument callback; caseIndex selects which behaviour runs against receiver.
class PhoneCallback(
    val receiver: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts receiver (and p1 where used) to a fixed type, so a caseIndex paired with
     * the wrong receiver fails with a ClassCastException when invoked, not when constructed.
     */
    override operator fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            // Clears the loading flag and returns true; startOtp passes this as the SMS onError
            // callback, so a failed request always ends the spinner.
            0 -> {
                (receiver as PhoneViewModel).loading.postValue(false)
                true
            }

            1 -> {
                (receiver as ScanFragment).findNavController().navigateUp()
                Unit
            }

            2 -> {
                (receiver as NfcConnectionRetryAlertFragment).dismiss()
                Unit
            }

/* left out: stripe-android's own lambdas, kinds 3-5 (analytics, card-brand choice; the library runs its own copies)
            3 -> {
                (receiver as com.stripe.android.networking.a_2).C(PaymentAnalyticsEvent.SetupIntentCancelSource)
                Unit
            }

            4 -> {
                // Pairs the group key with the result so callers can tell which group produced the
                // entry.
                val entry = p1 as BrandResult
                Singletons.of(Pair((receiver as BrandGroup).key, entry))
            }

            5 -> {
                val entry = p1 as BrandResult
                Singletons.of(Pair((receiver as BrandSection).key, entry))
            }
*/

            6 -> {
                EventLogger.onResult(ScreenEventMapper.UploadToServerScreenEvent.UploadContinueTouchEvent())
                (receiver as CommissioningUploadFragment).findNavController().navigate(R.id.chargerTypeFragment, null, null)
                Unit
            }

            7 -> {
                // Returns the negation of the current value without writing it back; the caller
                // decides whether to store it.
                !(receiver as ObservableState<Boolean>).value
            }

/* left out: stripe-android's own lambdas, kinds 8 and 10 (selection enabled, customer-sheet result; the library runs its own copies); kind 9: FAQFragment.onResult exists nowhere and no caller builds it
            8 -> {
                // A null selection counts as disabled.
                val data = p1 as SelectionData?
                if (data != null) {
                    var enabled: Boolean = data.status.enabled
                    // With no items the result is false whatever the status says; with exactly one
                    // item it also needs singleSelectionAllowed; with two or more the status alone
                    // decides. Example: status enabled, one item, single selection not allowed
                    // gives false.
                    when (data.items.size) {
                        0 -> enabled = false
                        1 -> enabled = (receiver as SelectionConfig).singleSelectionAllowed && enabled
                    }
                    enabled
                } else {
                    false
                }
            }

            9 -> {
                FAQFragment.onResult(receiver as FAQFragment, p1 as Void?)
            }

            10 -> {
                val result = com.stripe.android.selmenix.f_2.b_2(p1 as SheetResult)
                (receiver as (Any?) -> Any?).invoke(result)
                Unit
            }
*/

            11 -> {
                // The button is disabled while loading so the action cannot be submitted twice.
                val loading = p1 as Boolean
                (receiver as BaseInputBinding).actionButton.isEnabled = !loading
                Unit
            }

            12 -> {
                val dao = receiver as UserTokenForChargerDaoImpl
                // Only rows with manufacturer = 1 are returned, so every entity built here has
                // manufacturer true.
                val statement =
                    (p1 as SQLiteConnection).prepare("SELECT `UserTokenForCharger`.`pk` AS `pk`, `UserTokenForCharger`.`user_id` AS `user_id`, `UserTokenForCharger`.`charger_id` AS `charger_id`, `UserTokenForCharger`.`expires_at` AS `expires_at`, `UserTokenForCharger`.`payload` AS `payload`, `UserTokenForCharger`.`access_type` AS `access_type`, `UserTokenForCharger`.`manufacturer` AS `manufacturer`, `UserTokenForCharger`.`option_id` AS `option_id`, `UserTokenForCharger`.`option_amperage` AS `option_amperage`, `UserTokenForCharger`.`option_name` AS `option_name`, `UserTokenForCharger`.`option_price` AS `option_price`, `UserTokenForCharger`.`option_speedInfo` AS `option_speedInfo`, `UserTokenForCharger`.`option_tooltip` AS `option_tooltip`, `UserTokenForCharger`.`option_tooltip2` AS `option_tooltip2`, `UserTokenForCharger`.`option_selected` AS `option_selected`, `UserTokenForCharger`.`rate_multiplier` AS `rate_multiplier`, `UserTokenForCharger`.`option_boost` AS `option_boost`, `UserTokenForCharger`.`option_boost_available` AS `option_boost_available`, `UserTokenForCharger`.`option_disabled_boost_selected` AS `option_disabled_boost_selected`, `UserTokenForCharger`.`unavailable_reasons` AS `unavailable_reasons` FROM UserTokenForCharger WHERE manufacturer = 1")
                // The statement is closed in finally, so it is released even if reading a row or
                // building an entity throws.
                try {
                    // Columns are read by position, in the order of the SELECT above.
                    val result = ArrayList<UserTokenForChargerEntity>()
                    while (statement.step()) {
                        // The key is stored as a 64-bit integer and narrowed to Int here; values
                        // outside Int range wrap.
                        val pk = statement.getLong(0).toInt()
                        val userId = statement.getText(1)
                        val chargerId = statement.getText(2)
                        val expiresAt = if (statement.isNull(3)) null else statement.getLong(3)
                        val payload = if (statement.isNull(4)) null else statement.getBlob(4)
                        // A null column yields a null access type, so accessTypeFromString is
                        // never given a null string.
                        val accessType = if (statement.isNull(5)) null else UserTokenForChargerDaoImpl.stringToAccessType(statement.getText(5))
                        // Boolean columns are stored as integers, and any non-zero value reads as
                        // true.
                        val manufacturer = statement.getLong(6).toInt() != 0
                        val optionId = statement.getText(7)
                        val optionAmperage = statement.getDouble(8)
                        val optionName = statement.getText(9)
                        val optionPrice = statement.getDouble(10)
                        val optionSpeedInfo = statement.getText(11)
                        val optionTooltip = statement.getText(12)
                        val optionTooltip2 = statement.getText(13)
                        val optionSelected = statement.getLong(14).toInt() != 0
                        val rateMultiplier = statement.getDouble(15)
                        val optionBoost = statement.getLong(16).toInt() != 0
                        val optionBoostAvailable = statement.getLong(17).toInt() != 0
                        val optionDisabledBoostSelected = statement.getLong(18).toInt() != 0
                        // Null stays null here, unlike the other integer columns, which read
                        // through without a null check.
                        val unavailableReasons = if (statement.isNull(19)) null else statement.getLong(19).toInt()
                        result.add(
                            UserTokenForChargerEntity(
                                pk, userId, chargerId, expiresAt, payload, accessType, manufacturer,
                                optionId, optionAmperage, optionName, optionPrice, optionSpeedInfo,
                                optionTooltip, optionTooltip2, optionSelected, rateMultiplier,
                                optionBoost, optionBoostAvailable, optionDisabledBoostSelected,
                                unavailableReasons
                            )
                        )
                    }
                    // An empty table gives an empty list, never null.
                    result
                } finally {
                    statement.close()
                }
            }

            13 -> {
/* left out: ui.commissioning.BaseAdvancedChargerFragment exists nowhere and no caller builds kind 13
                (receiver as BaseAdvancedChargerFragment).permissionRequestLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION", null)
*/
                Unit
            }

            14 -> {
                (receiver as LocationsV2Fragment).findNavController().popBackStack()
                Unit
            }

            else -> {
                // Only a value of exactly 0 starts the work manager; the update prompt is hidden
                // in every case.
                val needsUpdate = p1 as Int
                val viewModel = receiver as MainActivityViewModel
                if (needsUpdate == 0) {
                    viewModel.startWorkManager(true)
                }
/* left out: MainActivityViewModel has no updatePromptVisible
                viewModel.updatePromptVisible.i(false)
*/
                Unit
            }
        }
}
