package com.elmetec.android.xealnfc.repositories.network.responses

import java.io.Serializable

/**
 * The "miscellaneous" object of the OTP verify replies; no caller reads its fields.
 */
class Miscellaneous : Serializable
