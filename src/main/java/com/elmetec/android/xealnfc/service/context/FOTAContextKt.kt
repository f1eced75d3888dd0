package com.elmetec.android.xealnfc.service.context
