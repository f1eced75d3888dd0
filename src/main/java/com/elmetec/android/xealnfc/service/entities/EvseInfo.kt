/*
 * Serializable holder of ten text fields, all defaulting to empty strings; only mfgName cannot be
 * reassigned after construction.
 */
package com.elmetec.android.xealnfc.service.entities

import java.io.Serializable

data class EvseInfo(
	val mfgName: String = "",
	var hwVer: String = "",
	var fwVer: String = "",
	var modelNum: String = "",
	var serialNum: String = "",
	var mfgDate: String = "",
	var highCurr: String = "",
	var lowCurr: String = "",
	var midHighCurr: String = "",
	var midLowCurr: String = ""
) : Serializable
