/*
 * Loads charger info for one charger id through the view model's repository. When a result comes
 * back, it writes the location name, charger name, price and enabled range into the view model's
 * LiveData. A null result leaves them unchanged.
 */
package app.ui.hilt

import com.elmetec.android.xealnfc.domain.models.PriceModel

class ChargerInfoCoroutine(
    private val viewModel: ReadyToChargeViewModel,
    private val chargerId: String
) {
    suspend fun run() {
        val info = viewModel.chargerInfoRepository.executeAsCoroutine(chargerId)
        if (info != null) {
            viewModel.titleLiveData.setValue(info.locationName)
            viewModel.subtitleLiveData.setValue(info.chargerName)
            viewModel.priceLiveData.setValue(PriceModel(info.renvoTra, 0, 2132017757))
            viewModel.rangeLiveData.setValue(Pair(info.renvoTraEnabledFrom, info.renvoTraEnabledTo))
        }
    }
}
