/*
 * Extends BaseApiResponse with a payload map of string keys to nullable values; it is open, so
 * other classes can subclass it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

open class EmptyApiResponse : BaseApiResponse<Map<String, Any?>>()
