/*
 * A log record's result, sequence number, stamp, type and payload bytes. The payload has no
 * default.
 */
package com.elmetec.android.xealnfc.service.entities

class ServiceLogRecordsPlainInfo(
    var result: Int = 0,
    var seqNum: Int = 0,
    var stamp: Long = 0,
    var type: Int = 0,
    var data: UByteArray,
    )
