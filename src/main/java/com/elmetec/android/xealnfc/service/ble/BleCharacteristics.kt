/*
 * Holds fixed UUIDs for two BLE services and their characteristics, each parsed from a string when
 * the object is first accessed. The transport service, its two characteristics and the unplug
 * event share one set of trailing groups, and every firmware entry shares another, so a typo in
 * the shared part would detach a single characteristic from its service. Other classes refer to
 * these values by name.
 */
package com.elmetec.android.xealnfc.service.ble

import java.util.UUID

/**
 * Service and characteristic UUIDs used by the BLE stack.
 */
internal object BleCharacteristics {

    // =============================================================================================
    // Transport Service
    // =============================================================================================

    val transportService: UUID =
        UUID.fromString("f03dbf8e-f112-11ec-8ea0-0242ac120002")

    /**
     * transportReading, transportWriting and unplugEvent differ from transportService only in the
     * first group; a changed trailing group would no longer match that service.
     */
    val transportReading: UUID =
        UUID.fromString("f03dbf1e-f112-11ec-8ea0-0242ac120002")

    val transportWriting: UUID =
        UUID.fromString("f03dbf2e-f112-11ec-8ea0-0242ac120002")

    // =============================================================================================
    // Firmware Service
    // =============================================================================================

    val firmwareService: UUID =
        UUID.fromString("560b776c-f069-11eb-9a03-0242ac130003")

    /**
     * Every firmware characteristic below keeps the firmware service's trailing groups and changes
     * only the first group, so each first group must stay unique within this service.
     */
    val data: UUID =
        UUID.fromString("560b7a8c-f069-11eb-9a03-0242ac130003")

    val offset: UUID =
        UUID.fromString("560b7b7c-f069-11eb-9a03-0242ac130003")

    val cmd: UUID =
        UUID.fromString("560b7c44-f069-11eb-9a03-0242ac130003")

    val status: UUID =
        UUID.fromString("560b7e88-f069-11eb-9a03-0242ac130003")

    val fileSize: UUID =
        UUID.fromString("560b7f3c-f069-11eb-9a03-0242ac130003")

    val crc: UUID =
        UUID.fromString("560b80f4-f069-11eb-9a03-0242ac130003")

    val versionNumber: UUID =
        UUID.fromString("560b8252-f069-11eb-9a03-0242ac130003")

    val newVersionNumber: UUID =
        UUID.fromString("560b831a-f069-11eb-9a03-0242ac130003")

    val boardVersion: UUID =
        UUID.fromString("560b84c8-f069-11eb-9a03-0242ac130003")

    val boardType: UUID =
        UUID.fromString("560b8586-f069-11eb-9a03-0242ac130003")

    val firmwareVersion: UUID =
        UUID.fromString("560b863a-f069-11eb-9a03-0242ac130003")

    val chargerId: UUID =
        UUID.fromString("560b877a-f069-11eb-9a03-0242ac130003")

    val verification: UUID =
        UUID.fromString("560b7db6-f069-11eb-9a03-0242ac130003")

    val protocolId: UUID =
        UUID.fromString("560b887b-f069-11eb-9a03-0242ac130003")

    // =============================================================================================
    // Events
    // =============================================================================================

    /** Unplug event characteristic. */
    val unplugEvent: UUID =
        UUID.fromString("f03dbf3e-f112-11ec-8ea0-0242ac120002")
}
