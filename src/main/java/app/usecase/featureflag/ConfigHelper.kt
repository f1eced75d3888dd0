package app.usecase.featureflag

import android.location.Location
import app.network.api.OfflineNfcApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerSchedulersResponse
import logging.EventBus

/**
 * Fetches the user's charger schedules for the given location (GET offline/nfc/schedules); a null
 * location still makes the call, with both coordinates null.
 */
class ConfigHelper(
    private val offlineNfcApi: OfflineNfcApi,
    eventBus: EventBus
) : UseCaseCoroutine<BaseApiResponse<ChargerSchedulersResponse>, Location?>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Location?): BaseApiResponse<ChargerSchedulersResponse> =
        offlineNfcApi.getNfcSchedules(lat = params?.latitude, lng = params?.longitude)
}
