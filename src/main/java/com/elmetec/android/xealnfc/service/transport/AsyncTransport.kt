/*
 * Sends byte requests through a suspending call; replies arrive separately through a flow.
 */
package com.elmetec.android.xealnfc.service.transport

import kotlinx.coroutines.flow.Flow

interface AsyncTransport {

    val response: Flow<UByteArray>

    suspend fun request(data: UByteArray)
}
