/*
 * Maps screens to analytics screen-view events and defines the set of analytics events the app can
 * send, each with a fixed or computed event name and, for some, a parameter map. forFragment takes
 * a ScreenView, checks its runtime type against a list of fragment classes and returns a screen
 * event for the first match, or null for any other screen. Screen events extend
 * ScreenTrackingEvent, and the touch and tap events for a screen are nested inside that screen's
 * event class. Events not tied to one screen, such as firmware-update, save and app-open events,
 * are declared directly under the object. Parameters are captured once, at construction, into a
 * private map.
 */
package analytics.events

import app.callback.ScreenView
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput
import com.elmetec.android.xealnfc.ui.admin.downloadLogs.DownloadLogsFragment
import com.elmetec.android.xealnfc.ui.admin.installation.CommissioningUploadFragment
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment
import com.elmetec.android.xealnfc.ui.lordeLia.LordeLiaFragment
import com.elmetec.android.xealnfc.ui.createAccount.email.CreateAccountEmailFragment
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.getHelp.GetHelpFragment
import com.elmetec.android.xealnfc.ui.home.ChargingFragment
import com.elmetec.android.xealnfc.ui.loggedOut.ProfileLoggedOutFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.managePlan.ManagePlanFragment
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import com.elmetec.android.xealnfc.ui.settings.SettingsFragment
import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment
import com.elmetec.android.xealnfc.ui.upgradePlan.UpgradePlanFragment

/**
 * The object holds no state and serves only as a namespace for the event types and the mapping
 * function, so any caller can use it without setup.
 */
object ScreenEventMapper {
  /** Returns the screen-view event for the given screen, or null if the screen is not tracked. */
  fun forFragment(screen: ScreenView): ScreenTrackingEvent? {
    // Branches are tested top to bottom and the first matching `is` check wins, so if a fragment
    // class ever extends another listed one, the branch placed first decides the event. Each call
    // builds a fresh event instance, except for ScanFragment, which gets the shared
    // ScanScreenEvent object. Example: a LoginFragment yields a new LogInScreenEvent whose
    // eventName is "Screen - Log In". A screen that is not listed falls into else and returns
    // null, which callers must treat as not tracked.
    return when (screen) {
      is CreateAccountPasswordFragment -> PasswordScreenEvent()
      is CreateAccountEmailFragment -> CreateAccountScreenEvent()
      is ChargingFragment -> HomeScreenEvent()
      is ProfileLoggedOutFragment -> WelcomeScreenEvent()
      is LoginFragment -> LogInScreenEvent()
      is ScanFragment -> ScanScreenEvent
      is PaymentSelectFragment -> PaymentsScreenEvent()
      is PhoneConfirmationFragment -> ConfirmPhoneScreenEvent()
      is PhoneFragment -> PhoneScreenEvent()
      is ProfileFragment -> ProfileScreenEvent()
      is UpgradePlanFragment -> UpgradePlanScreenEvent()
      is PermissionsFragment -> AllowPermissionsScreenEvent()
      is LordeLiaFragment -> LordeLiaScreenEvent()
      is SettingsFragment -> SettingsScreenEvent()
      is DeleteAccountFragment -> DeleteAccountScreenEvent()
      is ReadyToChargePopupFragment -> ChargingSpeedScreenEvent()
      is NfcCommissioningFragment -> CommissioningScreenEvent()
      is NfcInstallationFragment -> InstallationScreenEvent()
      is NfcChargerPhotoFragment -> ChargerPhotoScreenEvent()
      is CommissioningUploadFragment -> UploadToServerScreenEvent()
      is DownloadLogsFragment -> DownloadLogsScreenEvent()
      is ManagePlanFragment -> ManagePlanScreenEvent()
      is SelneViaSessionPopupFragment -> SelneViaSessionScreenEvent()
      is FAQFragment -> FaqScreenEvent()
      is GetHelpFragment -> FeedbackScreenEvent()
      else -> null
    }
  }

  /**
   * Screen event for ProfileLoggedOutFragment, with the touch events for the same screen nested
   * inside it. The nested classes are not inner, so they are created without a screen event
   * instance, as in WelcomeScreenEvent.WelcomeLogInTouchEvent().
   */
  class WelcomeScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Welcome"

    class WelcomeLogInTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Log In on the Welcome Screen"
    }

    class WelcomeSignUpTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Sign Up on the Welcome Screen"
    }
  }

  class LogInScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Log In"

    class ForgotPasswordTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Forgot Password on the Log In Screen"
    }

    /**
     * The filling method is reduced to its methodName when the event is built. Only that value is
     * sent, under the "methodOfFilling" key; the FillingMethod value itself is not kept by the
     * event.
     */
    class LogInTouchEvent(methodOfFilling: AutoFillableTextInput.FillingMethod) : AnalyticsEvent {
      private val params = mapOf(Pair("methodOfFilling", methodOfFilling.methodName))
      override val eventName: String = "Touch Log In on the Log In Screen"
      override val parameters: Map<String, Any> = params
    }
  }

  /**
   * Declared as an object, unlike the other screen events, so forFragment hands out the same
   * instance on every match for ScanFragment; it carries only a constant name.
   */
  object ScanScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Scan"

    class ScanCancelTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Cancel on Scan Screen"
    }
  }

  /**
   * The name refers to the tab bar rather than a screen, and the class is declared at the top
   * level of the mapper instead of inside a screen event.
   */
  class ProfileTabTouchEvent : AnalyticsEvent {
    override val eventName: String = "Touch Profile on Tabbar"
  }

  /**
   * Screen event for ProfileFragment. Its nested events include a three-step log-out flow: the
   * first tap, then OK or Cancel on the confirmation, each reported under its own event name.
   */
  class ProfileScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Profile"

    class PaymentProfileTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Payment on Profile Screen "
    }

    class ChargingHistoryTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Charging History on the Profile Screen"
    }

    class FaqsTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch FAQs on the Profile Screen"
    }

    class LogOutTouchEvent : AnalyticsEvent {
      override val eventName: String = "Log Out tap"
    }

    class LogOutOkTouchEvent : AnalyticsEvent {
      override val eventName: String = "Log Out → OK tap"
    }

    class LogOutCancelTouchEvent : AnalyticsEvent {
      override val eventName: String = "Log Out → Cancel tap"
    }
  }

  class PaymentsScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Payments"

    class EditCardTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Edit Card on Payments Screen"
    }
  }

  class ChargingSpeedScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Charging Speed Options"

    /**
     * chargingOption may be null and is stored as is, which is why parameters uses nullable
     * values. ChargingOptionTapEvent uses the same "ChargingOption" key but requires a non-null
     * option id.
     */
    class ChargeNowTapEvent(chargingOption: String?) : AnalyticsEvent {
      private val params = mapOf(Pair("ChargingOption", chargingOption))
      override val eventName: String = "Tap Charge Now"
      override val parameters: Map<String, Any?> = params
    }

    class ChargingOptionTapEvent(optionId: String) : AnalyticsEvent {
      private val params = mapOf(Pair("ChargingOption", optionId))
      override val eventName: String = "Tap Charging Option"
      override val parameters: Map<String, Any> = params
    }

    /**
     * An object, so the same instance is reused for every cancel; its name does not mention the
     * screen.
     */
    object CancelTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Cancel"
    }
  }

  /**
   * Screen event for ChargingFragment. Besides taps, it nests the session events: connection
   * start, session start, failure, unplug notice, and price read and display.
   */
  class HomeScreenEvent : ScreenTrackingEvent() {

    override val eventName: String = "Screen - Home"

    /**
     * Takes no arguments, and the "locations" value is joined from a fixed empty list at
     * construction, so every instance carries the same parameter.
     */
    class LocationsTouchEvent : AnalyticsEvent {
      private val params =
        mapOf(Pair("locations", emptyList<String>().joinToString()))
      override val parameters: Map<String, Any> = params
      override val eventName: String = "Touch Locations on the Home Screen"
    }

    /**
     * A null connection state is replaced by the text "unknown", so the value is either a Boolean
     * or a String, which fits the non-null Map<String, Any>. Example: HomeScreenTapEvent(true)
     * sends hasMobileDataConn = true, while HomeScreenTapEvent() sends "unknown".
     */
    class HomeScreenTapEvent(hasMobileDataConn: Boolean? = null) : AnalyticsEvent {
      override val eventName: String = "User Tapped Home Screen"
      private val params =
        mapOf(Pair("hasMobileDataConn", hasMobileDataConn ?: "unknown"))

      override val parameters: Map<String, Any> = params
    }

    /**
     * Follows the same null-to-"unknown" rule as HomeScreenTapEvent, but builds the map directly
     * into parameters with no separate private field.
     */
    class BleChargeTapEvent(hasMobileDataConn: Boolean? = null) : AnalyticsEvent {
      override val parameters: Map<String, Any> =
        mapOf(Pair("hasMobileDataConn", hasMobileDataConn ?: "unknown"))
      override val eventName: String = "User Tapped to Charge via BLE"
    }

    class ViewTutorialTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped View Tutorial On Home Screen"
    }

    /**
     * An ordinary AnalyticsEvent rather than a ScreenTrackingEvent, even though its name starts
     * with "Screen -", so forFragment never returns it.
     */
    class HomeErrorScreenEvent : AnalyticsEvent {
      override val eventName: String = "Screen - Error"
    }

    /**
     * price and locationName may be null and stay null in the map, while deviceId is required.
     * Both members are getters: parameters returns the one map built at construction, and
     * eventName returns a constant.
     */
    class PriceDisplayedEvent(price: String?, locationName: String?, deviceId: String) : AnalyticsEvent {
      private val params =
        mapOf(
          Pair("price", price),
          Pair("locationName", locationName),
          Pair("deviceId", deviceId)
        )

      override val parameters: Map<String, Any?>
        get() = params

      override val eventName: String
        get() = "User price before charge is displayed"
    }
    class ReturnHomeMainTapEvent : AnalyticsEvent {
      override val eventName: String = "Return Home Pressed Main"
    }
    class ReturnHomeModalTapEvent : AnalyticsEvent {
      override val eventName: String = "Return Home Pressed Modal"
    }
    class ReturnHomeModalBackTapEvent : AnalyticsEvent {
      override val eventName: String = "Return Home Pressed Modal Back"
    }

    /**
     * discoveredDevices and reason are optional for callers. reason is converted with toString so
     * every map value stays non-null: 7 becomes "7", and a null reason becomes the text "null"
     * under the "xeal reason" key.
     */
    class SessionFailureEvent(error: String, discoveredDevices: String = "", reason: Int? = null) : AnalyticsEvent {
      override val eventName: String = "User Session Failure"
      private val params =
        mapOf(
          Pair("error", error),
          Pair("discoveredDevices", discoveredDevices),
          Pair("xeal reason", reason.toString())
        )

      override val parameters: Map<String, Any>
        get() = params
    }

    /**
     * rssi is passed through as the Int received, with no range check. A missing deviceId or
     * connection state is sent as "unknown". Example: (-70, null, true) produces rssi -70,
     * deviceId "unknown" and hasMobileDataConn true.
     */
    class BeganSessionConnectionEvent(rssi: Int, deviceId: String?, hasMobileDataConn: Boolean? = null, ) : AnalyticsEvent {
      override val eventName: String = "User Began Session Connection"
      private val params =
        mapOf(
          Pair("rssi", rssi),
          Pair("deviceId", deviceId ?: "unknown"),
          Pair("hasMobileDataConn", hasMobileDataConn ?: "unknown")
        )

      override val parameters: Map<String, Any>
        get() = params
    }

    class BeganSessionEvent : AnalyticsEvent {
      override val eventName: String = "User Began Session"
    }

    /**
     * Carries only the device id, and the getter returns the map built once in the constructor.
     */
    class UnplugToEndNotifyEvent(deviceId: String) : AnalyticsEvent {
      override val eventName: String = "Unplug To End Notify"
      private val params =
        mapOf(
          Pair("deviceId", deviceId)
        )

      override val parameters: Map<String, Any>
        get() = params
    }

    /**
     * Keyed by device id like UnplugToEndNotifyEvent, but with its own event name.
     */
    class StartingToReadPriceEvent(deviceId: String) : AnalyticsEvent {
      override val eventName: String = "Starting to read price"
      private val params =
        mapOf(
          Pair("deviceId", deviceId)
        )

      override val parameters: Map<String, Any>
        get() = params
    }
  }

  /**
   * Screen event for LordeLiaFragment, whose name reports a choice of sign-in. The three sign-in
   * options are objects, so each tap reuses one shared instance.
   */
  class LordeLiaScreenEvent : ScreenTrackingEvent() {

    override val eventName: String = "Screen - Choose Sign In"

    object PhoneSignInTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Phone Sign In"
    }

    object EmailSignInTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Email Sign In"
    }

    object SocialSignInTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Social Sign In"

    }
  }

  class UpgradePlanScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Upgrade Plan"

    /**
     * Both plan events record the plan name under the same "plan" key, so only their event names
     * tell them apart.
     */
    class SubscriptionPurchaseAlertEvent(planName: String) : AnalyticsEvent {
      private val params = mapOf(Pair("plan", planName))
      override val eventName: String = "Screen - Subscription Purchase Alert"
      override val parameters: Map<String, Any> = params
    }

    class CallConfirmSubscriptionEvent(planName: String) : AnalyticsEvent {
      private val params = mapOf(Pair("plan", planName))
      override val eventName: String = "Call confirm subscription"
      override val parameters: Map<String, Any> = params
    }
  }

  class AllowPermissionsScreenEvent : ScreenTrackingEvent() {

    override val eventName: String = "Screen - Allow Permissions"

    /**
     * When permissionName is null, no map is built and parameters is null rather than an empty
     * map, which is why the type is Map<String, Any>?. Example: "camera" yields {"permissionName":
     * "camera"}, and null yields no parameters at all.
     */
    class TurnOnByPermissionEvent(permissionName: String?) : AnalyticsEvent {
      private val params =
        permissionName?.let { mapOf(Pair("permissionName", permissionName)) }

      override val parameters: Map<String, Any>?
        get() = params

      override val eventName: String = "Touch Turn On by permission"
    }
  }

  /**
   * Screen event for SettingsFragment. The empty constructor parentheses make no difference
   * compared with the other screen events.
   */
  class SettingsScreenEvent() : ScreenTrackingEvent() {

    override val eventName: String = "Screen - Settings"

    object DeleteAccountSettingsTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Delete Account on Settings Screen "
    }
  }

  /**
   * Judging by their names, the nested objects cover two follow-ups to the delete button. One is a
   * confirmation with Go Back or Yes; the other is a payment-related screen with Go Back or Edit
   * Payment Method.
   */
  class DeleteAccountScreenEvent : ScreenTrackingEvent() {

    override val eventName: String = "Screen - Delete Account"

    object DeleteAccountButtonTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Button Delete Account on Delete Account Screen"
    }

    object ConfirmDeleteGoBackTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Go Back on Confirm Delete Account Screen"
    }

    object ConfirmDeleteYesTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Yes, Delete on Confirm Account Screen"
    }

    object PaymentDeleteGoBackTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Go Back on Payment Delete Account Screen"
    }

    object EditPaymentMethodTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch Edit Payment Method on Payment Delete Account Screen"
    }
  }

  class CommissioningScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - Commissioning"

    class ConnectToChargerTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch (Connect to a Charger) on Commissioning Screen"
    }
  }

  class InstallationScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Installation"

    /**
     * The charger id goes into the event name as well as the parameters, so each charger produces
     * its own event name. Example: chargerId "C7" and newName "Lobby" give eventName "Charger C7
     * renamed", with ChargerId "C7" and NewName "Lobby".
     */
    class ChargerRenamedEvent(chargerId: String, newName: String) : AnalyticsEvent {
      override val eventName: String = "Charger $chargerId renamed"

      private val params =
        mapOf(
          Pair("ChargerId", chargerId),
          Pair("NewName", newName)
        )

      override val parameters: Map<String, Any>
        get() = params
    }

    class InstallationContinueTouchEvent : AnalyticsEvent {
      override val eventName = "Touch (Continue) on Installation Screen"
    }
  }

  class ChargerPhotoScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - Charger Photo"

    class ChargerPhotoContinueTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch (Continue) on Charger Photo Screen"
    }
  }

  class UploadToServerScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - Upload To Server"

    class UploadContinueTouchEvent : AnalyticsEvent {
      override val eventName: String = "Touch (Continue) on Upload Data and Photo To Server"
    }
  }

  /**
   * Screen event with no nested events, so only the screen view is reported.
   */
  class DownloadLogsScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - DownloadLogsScreen"
  }

  class ManagePlanScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - Manage Plan"

    /**
     * Like the upgrade-plan events, both subscription actions carry the plan under a "plan" key
     * and differ only in event name.
     */
    class UnsubscribeByUserEvent(planName: String) : AnalyticsEvent {
      private val params = mapOf(Pair("plan", planName))
      override val eventName = "Unsubscribe by user initiativet"
      override val parameters: Map<String, Any> = params
    }

    class RenewSubscriptionByUserEvent(planName: String) : AnalyticsEvent {
      private val params = mapOf(Pair("plan", planName))
      override val eventName = "Renew subscription by user initiative"
      override val parameters: Map<String, Any> = params
    }
  }

  /**
   * Screen event for SelneViaSessionPopupFragment. The three button events are shared objects,
   * while SentimentSwipedEvent is a class because it takes data.
   */
  class SelneViaSessionScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - SelneViaSessionPopup"

    object NegativeButtonClickEvent : AnalyticsEvent {
      override val eventName: String = "Negative button clicked"
    }

    object PositiveButtonClickEvent : AnalyticsEvent {
      override val eventName: String = "Positive button clicked"
    }

    object SubmitButtonClickEvent : AnalyticsEvent {
      override val eventName: String = "Submit button clicked"
    }

    /**
     * sentiment and message are only interpolated into the event name, and no parameters are
     * overridden. A null sentiment appears in the name as the text "null", and each distinct
     * message yields a distinct event name.
     */
    class SentimentSwipedEvent(sentiment: String?, message: String) : AnalyticsEvent {
      override val eventName: String = "Card swiped down, sentiment = $sentiment, message = $message"
    }
  }

  class FeedbackScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - Feedback"
  }

  /**
   * Screen event for FAQFragment. Each nested object reports a tap on one help topic and is reused
   * as a single instance.
   */
  class FaqScreenEvent : ScreenTrackingEvent() {
    override val eventName = "Screen - FAQ"

    object AccessCodeHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Access Code Help In FAQ"
    }

    object RenvoTraHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Idle Fee Help In FAQ"
    }

    object LiveSupportHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Live Support Help In FAQ"
    }

    object RefundHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Refund Help In FAQ"
    }

    object SessionNoChargeTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Session No Charge"
    }

    object StartSessionHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Start Session Help In FAQ"
    }

    object TeslaSpecificIssuesTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Tesla Specific Issues"
    }

    object UnplugHelpTapEvent : AnalyticsEvent {
      override val eventName: String = "User Tapped Unplug Help"
    }
  }

  /**
   * Firmware-update event, not bound to a screen. newFwVersion may be null and is kept as null in
   * the map, hence the nullable value type; eventName is a getter that returns a constant.
   */
  class FotaDeliveredEvent(
    deviceId: String,
    currentFwVer: String,
    newFwVersion: String?
  ) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("deviceId", deviceId),
        Pair("currentFwVersion", currentFwVer),
        Pair("newFwVersion", newFwVersion)
      )

    override val parameters: Map<String, Any?> = params
    override val eventName: String
      get() = "FOTA Delivered"
  }

  /**
   * Uses the same keys as FotaDeliveredEvent plus "progress", which is sent as the Int given, with
   * no range check.
   */
  class FotaProgressedEvent(
    deviceId: String,
    currentFwVer: String,
    newFwVersion: String?,
    progress: Int
  ) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("deviceId", deviceId),
        Pair("currentFwVersion", currentFwVer),
        Pair("newFwVersion", newFwVersion),
        Pair("progress", progress)
      )

    override val parameters: Map<String, Any?> = params
    override val eventName: String
      get() = "FOTA Progressed"
  }

  /**
   * The count is passed through unchanged under "ledgerCount", and zero or negative values are not
   * rejected.
   */
  class LedgersSavedEvent(count: Int) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("ledgerCount", count)
      )

    override val parameters: Map<String, Any> = params
    override val eventName: String
      get() = "Ledgers Saved"
  }

  /**
   * The count is passed through unchanged under "logsCount", with no check on its value.
   */
  class LogsSavedEvent(count: Int) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("logsCount", count)
      )
    override val parameters: Map<String, Any> = params
    override val eventName: String
      get() = "Logs Saved"
  }

  /**
   * Has a constant name and no parameters override.
   */
  class AppOpenEvent : AnalyticsEvent {
    override val eventName: String
      get() = "App Open"
    }

  class EuriDataSavedEvent : AnalyticsEvent {
    override val eventName: String
      get() = "EURI Data Saved"
  }

  /**
   * Identifies the closed session only by device id.
   */
  class TransactionClosedSessionEvent(deviceId: String) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("deviceId", deviceId)
      )

    override val parameters: Map<String, Any> = params
    override val eventName: String
      get() = "Transaction Closed Session"
  }

  /**
   * Here the whole event name is supplied by the caller. evName is kept as a private property and
   * read each time eventName is accessed, with a fallback when it is null. The Float time and the
   * firmware version go into the parameters under "Time to Activate" and "fwVersion".
   */
  class TimeToActivateEvent(private val evName: String?, timeToActivate: Float, fwVersion: String) : AnalyticsEvent {
    private val params =
      mapOf(
        Pair("Time to Activate", timeToActivate),
        Pair("fwVersion", fwVersion)
      )

    override val parameters: Map<String, Any> = params
    override val eventName: String
      get() = evName ?: ""
  }
}
