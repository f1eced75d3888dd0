/*
 * Runs one of several UI, command and database actions behind a single (Any?) -> Any? callback. It
 * chooses the action by kind and casts owner, argument and the invoked parameter p to the types
 * each action expects. Kinds 1 to 4 hand a DefaultScenarioContext and their input to a command's
 * static handler and return that handler's result. Kind 5 returns the result of p.a on a possibly
 * reordered list, and all other branches return Unit. Kinds 7 and up write through a DAO adapter
 * on the SQLiteConnection in p, and any kind without its own branch runs the user update.
 */
package app.callbacks3

import Ia.J_2
import android.view.View
import androidx.sqlite.SQLiteConnection
import com.stripe.android.view.CountryTextInputLayout
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.CheckBoostAvailability
import com.elmetec.android.xealnfc.service.command.FOTAGetVersionNumber
import com.elmetec.android.xealnfc.service.command.GetFirmwareVersion
import com.elmetec.android.xealnfc.service.command.SetTimestamp
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import dao.AdminLocationDao_Impl
import dao.AdminPowerGridDao_Impl
import dao.AdminSiteDao_Impl
import dao.AdminUserDao_Impl
import databinding.FragmentPhoneConfirmationBinding
import entity.AdminLocationEntity
import entity.AdminPowerGridEntity
import entity.AdminSiteEntity
import entity.AdminUserEntity

/**
 * Callback whose behaviour is selected by [kind]; [owner] and [argument] are the captured values.
 */
class StateActionDispatcher(
    val kind: Int,
    val owner: Any,
    val argument: Any
) : (Any?) -> Any? {

    @Suppress("unchecked_cast")
    override fun invoke(p: Any?): Any? {
        when (kind) {

            // Blocks input and back navigation while a check is running
            0 -> {
                // When checking is true, the send and confirm buttons are disabled and the back
                // callback is enabled; false reverses all three. If the fragment has no view, the
                // send button is skipped but the other two settings still apply.
                val checking = p as Boolean
                val owner = owner as PhoneConfirmationFragment
                val u = owner.view?.findViewById<View>(R.id.btnSendCode)
                u?.isEnabled = !checking
                owner.backPressureCallback.isEnabled = checking
                (argument as FragmentPhoneConfirmationBinding).confirmButton.isEnabled = !checking
                return Unit
            }

            1 -> {
                val boostAvailability = argument as CheckBoostAvailability
                val response = owner as DefaultScenarioContext
                val input = p as String;
                // Unlike the Unit branches, the handler's return value is passed back to the
                // caller. owner is the context and p the response text.
                return CheckBoostAvailability.onResponse(response, boostAvailability, input)
            }

            2 -> {
                val versionNumber = argument as FOTAGetVersionNumber
                // Here p is the context and owner the byte array, the reverse of kinds 1, 3 and 4.
                val response = p as DefaultScenarioContext
                val inputArgs = owner
                return FOTAGetVersionNumber.execute(inputArgs as ByteArray, versionNumber, response)

            }

            3 -> {
                val firmwareVersion = argument as GetFirmwareVersion
                val response = owner as DefaultScenarioContext
                val inputArgs = p as String
                return GetFirmwareVersion.onResponse(response, firmwareVersion, inputArgs)
            }

            4 -> {
                val setTimestamp = argument as SetTimestamp
                val response = owner as DefaultScenarioContext
                val inputArgs = p as String
                return SetTimestamp.onTimestampResponse(response, setTimestamp, inputArgs)
            }

            // Selects the matching payment method and sorts the list around the saved selection
            5 -> {
                p as com.stripe.android.selmenix.j_2.a_2
                val itemToAdd = argument as J_2
                var items = owner as List<J_2>
                // Looks for the first item whose a equals the argument's a. A found item is
                // wrapped as hb.e_2.f_2; otherwise p.b is used as is.
                val match = items.firstOrNull { itemToAdd.a == it.a }
                val next = if (match != null) hb.e_2.f_2(match) else p.b

                val nextViewState = next as? hb.e_2.f_2

                if (nextViewState != null) {
                    // Items are re-sorted only when next is an hb.e_2.f_2, either the wrapped
                    // match or a p.b of that type. false sorts before true and sortedWith is
                    // stable, so for items x, y, z where only y's a matches, the list becomes y,
                    // x, z.
                    items = items.sortedWith(compareBy { it.a != nextViewState.a.a })
                }

                // The possibly reordered list and next are handed to p.a, and its result is
                // returned.
                return p.a(items, next)
            }

            6 -> {
                val countryCode = p as X9.a_2?
                val selectedCountryCode = countryCode?.a
                val view = owner as CountryTextInputLayout
                // The code is set even when it is null, so a missing country clears the selection
                // before the error text from argument is shown.
                view.`setSelectedCountryCode$payments_core_release`(selectedCountryCode)
                if (countryCode != null) {
                    view.error = null
                    // For a chosen country, the error text is cleared and the error state is
                    // disabled on the layout.
                    view.isErrorEnabled = false
                } else {
                    view.error = (argument as String)
                    view.isErrorEnabled = true
                }
                return Unit
            }

            7 -> {
                val arg = argument as AdminPowerGridEntity
                owner as AdminPowerGridDao_Impl
                p as SQLiteConnection
                // Kinds 7 to 9 insert through the owning DAO's adapter on the connection in p. The
                // last branch updates a user through userUpdateAdapter.handle instead.
                owner.gridInsertAdapter.insert(p, arg)
                return Unit
            }

            8 -> {
                val arg = argument as AdminLocationEntity
                owner as AdminLocationDao_Impl
                p as SQLiteConnection
                owner.locationInsertAdapter.insert(p, arg)
                return Unit
            }

            9 -> {
                val arg = argument as AdminSiteEntity
                owner as AdminSiteDao_Impl
                p as SQLiteConnection
                owner.siteInsertAdapter.insert(p, arg)
                return Unit
            }

            else -> {
                val arg = argument as AdminUserEntity
                owner as AdminUserDao_Impl
                p as SQLiteConnection
                owner.userUpdateAdapter.handle(p, arg)
                return Unit
            }


        }
    }
}
