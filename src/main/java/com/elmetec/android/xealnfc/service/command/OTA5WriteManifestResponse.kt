/*
 * Wraps a manifest request in a XealJob and returns the result of sending it over
 * bleProtocolTransport.
 */
package com.elmetec.android.xealnfc.service.command

import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealJobResult
import com.bravirix.localinterface.XealRequest

private suspend inline fun OTA5.writeManifestResponse(writeManifestRequest: XealRequest): XealJobResult? {
    val ota5WriteManifestResponseJob = XealJob(writeManifestRequest)
    return bleProtocolTransport.request(ota5WriteManifestResponseJob)
}
