/*
 * Builds the settings rows for the current user and hands them to the adapter. A non-admin or
 * absent user first gets the account, vehicle and charger rows. The badge and bill rows are always
 * added after them. For example, a non-admin gets five rows and an admin gets two.
 */
package com.elmetec.android.xealnfc.ui.settings

import android.telephony.PhoneNumberUtils
import com.elmetec.android.xealnfc.R
import app.model.UserEntity
import app.settings.SettingItem

suspend fun SettingsFragment.ChargerPanelForm(
    adapter: SettingsFragment.SettingsAdapter,
    user: UserEntity?
) = buildList {
    suspend fun addUserItems() {
        add(SettingItem(
            getString(R.string.settings_account),
            user?.let {
                // The summary shows the formatted phone only when it is verified and non-empty;
                // otherwise it is blank, as it is for a null user.
                if (it.phoneIsVerified && it.phone.isNotEmpty())
                    PhoneNumberUtils.formatNumber(it.phone, "US")
                else ""
            } ?: "",
            R.id.action_account, R.id.summary_account, R.id.chevron_account)
        )

        add(SettingItem(
            getString(R.string.settings_vehicle_info),
            viewModel.vehicleInfo(),
            R.id.action_vehicle, R.id.summary_vehicle, R.id.chevron_vehicle)
        )

        add(SettingItem(
            getString(R.string.settings_charger_info),
            "",
            R.id.action_charger, R.id.summary_charger, R.id.chevron_charger)
        )
    }

    // Admins skip the account, vehicle and charger entries
    user?.run {
        // The if without an else makes run return Unit for admins too, so the elvis branch fires
        // only when user is null.
        if (!isAdmin) {
            addUserItems()
        }
    } ?: addUserItems()

    add(SettingItem(
        getString(R.string.settings_badge),
        "",
        R.id.action_badge, R.id.summary_badge, R.id.chevron_badge)
    )

    add(SettingItem(
        getString(R.string.settings_bill),
        "",
        R.id.action_bill, R.id.summary_bill, R.id.chevron_bill)
    )

}.also { adapter.setRows(it) }
