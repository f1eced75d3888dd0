/*
 * Builds the profile menu as one list and emits it into the fragment's view model. The settings,
 * charge history, feedback and legal entries appear in both variants of the list. When the flag is
 * off, it adds terms, manual, about and support, and when it is on, it adds change password
 * instead. The loader is a suspending function of a coroutine scope, so it runs inside whatever
 * coroutine invokes it.
 */
package com.elmetec.android.xealnfc.ui.profile

import kotlinx.coroutines.CoroutineScope
import app.provider2.ChargerListAdapter.ProfileItemModel
import app.profile.ConstantSupplier
import app.profile.DefaultsSupplier
import app.profile.FactorySwitch
import app.profile.MiscSupplier
import app.profile.PatternSupplier
import app.profile.ProviderSwitch
import app.profile.ServiceSupplier
import com.elmetec.android.xealnfc.R

// Publishes the profile menu entries; the set of entries depends on the flag.
class MenuLoader(
    val fragment: ProfileFragment,
    val isEnabled: Boolean?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Labels come from getString, which needs a context, so a fragment without one gets no
        // emission at all.
        val context = fragment.context ?: return

        val viewModel = fragment.viewModel
        // A null flag counts as false, so it gets the longer menu.
        val isEnabled = this.isEnabled == true
        // The whole list goes out in a single emit call, so collectors never receive a partly
        // built menu.
        viewModel.menuItems.emit(buildList {
            // The way to settings (account, vehicle, charger, plan, payment), for every user.
            add(ProfileItemModel(R.id.action_nav_user_to_nav_account, context.getString(R.string.menu_settings), null, R.drawable.ic_settings, R.drawable.ic_navigate_next))
            // The way to the charge history, which the profile tab holds (NavigationListener keeps the tab on it).
            add(ProfileItemModel(R.id.ui_user_sessions, context.getString(R.string.menu_charge_history), null, R.drawable.ic_charging_status, R.drawable.ic_navigate_next))
            // Off or null gives eight entries in this order: settings, charge history, terms of
            // use, manual, about, feedback, support, legal.
            if(!isEnabled) {
                // Each entry's callback builds a new supplier with argument 0 and invokes it at
                // the moment the callback runs.
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_terms_of_use,
                        context.getString(R.string.menu_terms_of_use),
                        leftIconId = R.drawable.ic_terms_of_use,
                        rightIconId = R.drawable.ic_navigate_next,
                        callback = { ConstantSupplier(0)() }
                    )
                )
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_manual,
                        context.getString(R.string.menu_manual),
                        leftIconId = R.drawable.ic_manual,
                        rightIconId = R.drawable.ic_navigate_next,
                        callback = { ProviderSwitch(0)() }
                    )
                )
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_about,
                        context.getString(R.string.menu_about),
                        leftIconId = R.drawable.ic_about,
                        rightIconId = R.drawable.ic_navigate_next,
                        callback = { FactorySwitch(0)() }
                    )
                )
            }
            // On gives five entries: settings, charge history, change password, feedback, legal.
            if (isEnabled) {
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_change_password,
                        context.getString(R.string.menu_change_password),
                        leftIconId = R.drawable.ic_password,
                        rightIconId = R.drawable.ic_navigate_next,
                        callback = { MiscSupplier(0)() }
                    )
                )
            }
            // Feedback appears in both menus; its position follows whichever flag-dependent
            // entries were added before it.
            add(
                ProfileItemModel(
                    R.id.action_settings_to_feedback,
                    context.getString(R.string.menu_feedback),
                    leftIconId = R.drawable.ic_feedback,
                    rightIconId = R.drawable.ic_navigate_next,
                    callback = { ServiceSupplier(0)() }
                )
            )
            if (!isEnabled) {
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_support,
                        context.getString(R.string.menu_support),
                        leftIconId = R.drawable.ic_support,
                        rightIconId = R.drawable.ic_navigate_next,
                        callback = { DefaultsSupplier(0)() }
                    )
                )
            }
            add(
                ProfileItemModel(
                    R.id.action_settings_to_legal,
                    context.getString(R.string.menu_legal),
                    leftIconId = R.drawable.ic_legal,
                    rightIconId = R.drawable.ic_navigate_next,
                    callback = { PatternSupplier(0)() }
                )
            )
        })
    }
}
