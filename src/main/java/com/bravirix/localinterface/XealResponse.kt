/*
 * Pairs a local-interface response payload with an error; either may be null.
 */
package com.bravirix.localinterface

data class XealResponse(
    val localInterfaceResponse: ResponsePayloadMessage?,
    val error: Throwable?,
)
