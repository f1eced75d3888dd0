/*
 * Reads the bundled vehicle_info_v2.json asset, parses it with Gson into Make records, and
 * flattens them into a map from each make to its model names; each call rereads and reparses the
 * file.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import android.app.Application
import com.google.gson.Gson
import javax.inject.Inject
import logging.EventBus
import logging.LogHelper
import app.powerconfig.UseCaseCoroutine

class GetVehicleInfosUseCase @Inject constructor(
    private val context: Application,
    private val logHelper:LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<HashMap<String, List<String>>, Unit>(eventBus) {
    init {
        logHelper.setTag("[GetVehicleInfoUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(params: Unit): HashMap<String, List<String>> {
        // A missing asset makes open throw out of this call; use closes the reader whether or not
        // reading succeeds.
        val jsonData =
            context.assets.open("vehicle_info_v2.json").bufferedReader().use { it.readText() }
        val gson = Gson()

        val responseList = gson.fromJson(jsonData, Array<Make>::class.java).toList()

        // Maps each make to the names of its models
        val map = HashMap<String, List<String>>()
        responseList.forEach {
            val make = it.make
            val models = mutableListOf<String>()
            it.models.forEach { model ->
                models.add(model.name)
            }
            // A make listed twice keeps only its last models list; for example, one make A with
            // models x and y yields {A=[x, y]}.
            map[make] = models
        }
        return map
    }
}
