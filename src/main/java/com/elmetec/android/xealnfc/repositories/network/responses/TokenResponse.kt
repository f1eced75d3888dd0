/*
 * Carries an access token and a refresh token; Gson accepts either the snake_case or the camelCase
 * key for each.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

open class TokenResponse(
    @b_2(
        value = "access_token",
        alternate = ["accessToken"]
    ) val accessToken: String,
    @b_2(
        value = "refresh_token",
        alternate = ["refreshToken"]
    ) val refreshToken: String
)
