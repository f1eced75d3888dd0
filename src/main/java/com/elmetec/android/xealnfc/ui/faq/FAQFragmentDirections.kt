/*
 * Builds NavDirections objects for the destinations reachable from the FAQ screen. The private
 * constructor leaves the companion functions as the only entry point. Actions without arguments
 * wrap a resource id in ActionOnlyNavDirections. Actions with arguments delegate to action classes
 * from app.di3, which carry those values. The tutorial direction uses the same action id that
 * FAQFragment navigates with directly.
 */
package com.elmetec.android.xealnfc.ui.faq

import app.di3.GlobalFeedbackAction
import app.di3.GetHelpAction
import app.di3.MultiLocationSelectionAction
import app.di3.NfcConnectionAlertAction
import app.di3.AddPhoneAction
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elmetec.android.xealnfc.R

class FAQFragmentDirections private constructor() {
    companion object {
        fun actionFaqToTutorial(): NavDirections = ActionOnlyNavDirections(R.id.action_FAQ_to_tutorial)

        /**
         * isOnboarding defaults to false, so a plain call opens add-phone outside the onboarding
         * flow.
         */
        fun actionGlobalFragmentToAddPhone(isOnboarding: Boolean = false): NavDirections = AddPhoneAction(isOnboarding)

        fun actionGlobalLoginNavigation(): NavDirections = ActionOnlyNavDirections(R.id.action_global_loginNavigation)
        fun actionGlobalSignUpNavigation(): NavDirections = ActionOnlyNavDirections(R.id.action_global_signUpNavigation)
        fun actionGlobalTutorial(): NavDirections = ActionOnlyNavDirections(R.id.action_global_tutorial)
        fun actionGlobalFragmentUniversalCustomErrorAlert(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_universal_custom_error_alert)
        /**
         * Both arguments are required and are passed to MultiLocationSelectionAction in the same
         * order.
         */
        fun actionGlobalMultiLocationSelectionFragment(navigationDirection: String, isSuccess: Boolean): NavDirections = MultiLocationSelectionAction(navigationDirection, isSuccess)
        fun actionGlobalCurrentlyChargingInformationPopup(): NavDirections = ActionOnlyNavDirections(R.id.action_global_currently_charging_information_popup)
        fun actionGlobalSelneViaSessionPopup(): NavDirections = ActionOnlyNavDirections(R.id.action_global_charging_recent_session_popup)
        fun actionGlobalFragmentNfcConnectionAlert(nfcChargingActionResults: Boolean): NavDirections = NfcConnectionAlertAction(nfcChargingActionResults)
        fun actionGlobalPermissionsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_permissions_fragment)
        fun actionGlobalConnectionVersion(): NavDirections = ActionOnlyNavDirections(R.id.action_global_connection_version)
        fun actionHomeFragmentToChargerActivatedNewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_home_fragment_to_charger_activated_new_fragment)

        /**
         * fromChargingHistory comes first here but is passed last to GetHelpAction, and all three
         * arguments have defaults, so callers should use named arguments to avoid mixing up the
         * two nullable strings.
         */
        fun actionGlobalGetHelp(fromChargingHistory: Boolean = false, sessionId: String? = null, message: String? = null): NavDirections = GetHelpAction(sessionId, message, fromChargingHistory)
        fun actionGlobalFeedback(fromChargingHistory: Boolean = false, sessionId: String? = null, message: String? = null): NavDirections = GlobalFeedbackAction(sessionId, message, fromChargingHistory)
    }
}
