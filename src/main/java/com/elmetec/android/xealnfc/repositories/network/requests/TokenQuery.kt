/*
 * A plain class, not a data class, so equality compares references.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

class TokenQuery(val token: String)
