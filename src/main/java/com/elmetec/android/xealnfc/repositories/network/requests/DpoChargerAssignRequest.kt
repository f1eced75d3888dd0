/*
 * Bundles slot, group, naming, version and an amperage limit into one request body.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class DpoChargerAssignRequest(
    val maxAmperage: Int,
    val slotId: String,
    val groupId: String,
    val name: String,
    val thingName: String,
    val version: String
)
