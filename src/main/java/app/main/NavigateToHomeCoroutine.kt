package app.main

import logging.LogHelper

/**
 * A logged-in user arrived on the charging list (home). The tab is already shown, so nothing
 * more is navigated; the arrival is logged.
 */
internal class NavigateToHomeCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        LogHelper.debugFormatted(viewModel.logger, "Arrived on the charging list")
    }
}
