package com.elmetec.android.xealnfc.ui.profile

import app.async.TaskScope
import app.list.ChargerListAdapter.ProfileItemModel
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
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val context = fragment.context ?: return

        val viewModel = fragment.viewModel
        val isEnabled = this.isEnabled == true
        viewModel.menuItems.emit(buildList {
            if(!isEnabled) {
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_terms_of_use,
                        context.getString(R.string.menu_terms_of_use),
                        R.drawable.ic_terms_of_use,
                        R.drawable.ic_navigate_next,
                        ConstantSupplier(0)
                    )
                )
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_manual,
                        context.getString(R.string.menu_manual),
                        R.drawable.ic_manual,
                        R.drawable.ic_navigate_next,
                        ProviderSwitch(0)
                    )
                )
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_about,
                        context.getString(R.string.menu_about),
                        R.drawable.ic_about,
                        R.drawable.ic_navigate_next,
                        FactorySwitch(0)
                    )
                )
            }
            if (isEnabled) {
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_change_password,
                        context.getString(R.string.menu_change_password),
                        R.drawable.ic_password,
                        R.drawable.ic_navigate_next,
                        MiscSupplier(0)
                    )
                )
            }
            add(
                ProfileItemModel(
                    R.id.action_settings_to_feedback,
                    context.getString(R.string.menu_feedback),
                    R.drawable.ic_feedback,
                    R.drawable.ic_navigate_next,
                    ServiceSupplier(0)
                )
            )
            if (!isEnabled) {
                add(
                    ProfileItemModel(
                        R.id.action_settings_to_support,
                        context.getString(R.string.menu_support),
                        R.drawable.ic_support,
                        R.drawable.ic_navigate_next,
                        DefaultsSupplier(0)
                    )
                )
            }
            add(
                ProfileItemModel(
                    R.id.action_settings_to_legal,
                    context.getString(R.string.menu_legal),
                    R.drawable.ic_legal,
                    R.drawable.ic_navigate_next,
                    PatternSupplier(0)
                )
            )
        })
    }
}
