/*
 * Location that Gson builds from the address, chargers, locationId and name keys; each property
 * starts as null and stays null when its key is missing, and the private setters keep it read-only
 * outside the class.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

class Location {
    @b_2("address")
    var address: LocationAddress? = null
        private set

    @b_2("chargers")
    var chargers: List<String>? = null
        private set

    @b_2("locationId")
    var locationId: String? = null
        private set

    @b_2("name")
    var name: String? = null
        private set
}
