/*
 * Describes a search around a latitude and longitude within a radius, narrowed by flags and
 * provider and type lists, with Gson using each SerializedName key.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Only limit has a default, 200; callers must give every other field.
 */
data class FilteredLocationListRequest(
		@SerializedName("radius") var radius: Double,
		@SerializedName("publicChargers") var publicChargers: Boolean,
		@SerializedName("xealChargers") var xealChargers: Boolean,
		@SerializedName("feeRequired") var feeRequired: Boolean,
		@SerializedName("latitude") var latitude: Double,
		@SerializedName("longitude") var longitude: Double,
		@SerializedName("limit") var limit: Int = 200,
		@SerializedName("chargerProviders") var chargerProviders: List<String>,
		@SerializedName("chargerTypes") var chargerTypes: List<String>,
		@SerializedName("accessRestricted") var accessRestricted: Boolean,
		@SerializedName("userId") var userId: String
)
