package app.main

import com.elmetec.android.xealnfc.R
import logging.LogHelper

/**
 * A logged-in user arrived on the charging list (home). A driver is home already; an admin's home
 * is the admin tools (action_main_app_nav, that the module-setup result pops back to), so an
 * admin is taken there, with the admin's locations fetched from the backend first
 * (the location lists of the admin tools read them from the database).
 */
internal class NavigateToHomeCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        if (viewModel.loadBooleanFlagUseCase.executeAsCoroutine(Unit, true) == true) {
            LogHelper.debugFormatted(viewModel.logger, "Admin arrived home: opening the admin tools")
            viewModel.adminLocationsUseCase.executeAsCoroutine(Unit)
            // and the chargers of those locations, which the installation and module setup read
            viewModel.updateAdminChargersUseCase.executeAsCoroutine(Unit)
            viewModel.navigateEvent.postValue(Pair(R.id.action_main_app_nav, null))
        } else {
            LogHelper.debugFormatted(viewModel.logger, "Arrived on the charging list")
        }
    }
}
