/*
 * Control state, EVSE response code and switched flag, all kept as plain integers.
 */
package com.elmetec.android.xealnfc.service.entities

class ServiceStatusOfEVSEConnection(
    var ctrlState: Int = 0,
    var evseResponds: Int = 0,
    var switched: Int = 0,

)
