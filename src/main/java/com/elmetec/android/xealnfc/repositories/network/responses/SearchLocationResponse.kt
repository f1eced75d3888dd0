/*
 * Gson fills locations from the JSON key "locations"; it stays null if the key is missing, and
 * only this class can set it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

import java.util.ArrayList

class SearchLocationResponse {
    @b_2("locations")
    var locations: ArrayList<Location>? = null
        private set
}
