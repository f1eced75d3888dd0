/*
 * Wraps a single payload string in one immutable value object.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class TestDataPayload(
    val payload: String
)
