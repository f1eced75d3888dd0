/*
 * Bundles a Cognito configuration with an OpenID token under Gson-mapped keys.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class AwsCognitoResponse(
    @b_2("cognitoConfig") val cognitoConfig: CognitoConfig,
    @b_2("openIdToken") val openIdToken: OpenIdToken
)
