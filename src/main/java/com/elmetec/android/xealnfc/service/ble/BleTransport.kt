package com.elmetec.android.xealnfc.service.ble

private const val MAX_CONNECTION_ATTEMPTS = 3
