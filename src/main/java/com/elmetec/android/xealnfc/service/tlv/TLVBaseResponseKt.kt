/*
 * Defines the shared integer code COMMON_RESP_ERROR, which Java reaches through the
 * TLVBaseResponseKt class.
 */
@file:JvmName("TLVBaseResponseKt")

package com.elmetec.android.xealnfc.service.tlv

const val COMMON_RESP_ERROR: Int = 206
