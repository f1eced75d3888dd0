/*
 * Configuration with nullable app and net keys, a version and its groups.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class DpoConfigurationResponse(
    val appKey: String?,
    val netKey: String?,
    val version: String,
    val groups: List<DpoGroupResponse>
)
