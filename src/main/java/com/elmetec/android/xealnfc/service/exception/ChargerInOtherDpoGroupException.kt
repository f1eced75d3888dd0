/*
 * Exception that keeps its message and a group name, passing the message to Exception.
 */
package com.elmetec.android.xealnfc.service.exception

class ChargerInOtherDpoGroupException(
    val errorMessage: String,
    val groupName: String,
) : Exception(errorMessage)
