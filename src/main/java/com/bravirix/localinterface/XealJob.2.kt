package com.bravirix.localinterface

import org.json.JSONObject
import java.util.Base64

fun liResponseDataToJSONObject(rawStringResponse: String?) : JSONObject {
    return try {
        if (rawStringResponse == null) {
            JSONObject()
        } else {
            JSONObject(Base64.getDecoder().decode(rawStringResponse).toString(Charsets.UTF_8))
        }
    } catch (e: Exception) {
        JSONObject()
    }
}
