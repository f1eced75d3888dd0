package com.elmetec.android.xealnfc.service.command

private const val SET_USER_TOKEN_STATUS_INDEX = 0

private const val SET_SCHEDULE_STATUS_INDEX = 1

private const val SET_TIME_STATUS_INDEX = 2

private const val START_CHARGE_STATUS_INDEX = 3

private const val PRICE_UNIT_INDEX = 5

private const val PRICE_START_INDEX = 6
