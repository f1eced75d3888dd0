/*
 * Holds a mesh test result; Gson reads the JSON key current_mesh_ids into foundDeviceIds.
 */
package com.elmetec.android.xealnfc.service.command

import com.google.gson.annotations.SerializedName

data class WifiMeshTestResult(
    @SerializedName("current_mesh_ids")
    val foundDeviceIds: List<String>
)
