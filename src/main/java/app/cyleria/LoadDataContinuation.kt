/*
 * Passes every scenario result to a new LoadDataCollector and suspends while collecting.
 */
package app.cyleria

internal suspend fun NfcModuleSetupViewModel.loadData() {
    scenario.result.collect(LoadDataCollector(this))
}
