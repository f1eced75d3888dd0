/*
 * Passes its values straight to AuthorizedResponse, filling the argument between firstName and
 * email with an empty string.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

class SocialAuthorizedResponse(
        accessToken: String,
        refreshToken: String,
        userId: String,
        firstName: String,
        email: String?,
        expiresIn: Int,
        isNew: Boolean
) : AuthorizedResponse(accessToken, refreshToken, userId, firstName, "", email, expiresIn, isNew)
