/*
 * Immutable value holder of ten string fields; as a data class it gets value equality, copy and
 * toString.
 */
package com.elmetec.android.xealnfc.service.command

data class EvseDataObject(
    val mfgName: String,
    val hwVer: String,
    val fmwVer: String,
    val modelNum: String,
    val serialNum: String,
    val mfgDate: String,
    val highCurr: String,
    val lowCurr: String,
    val midHighCurr: String,
    val midLowCurr: String
)
