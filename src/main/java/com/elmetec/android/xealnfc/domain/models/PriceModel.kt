/*
 * Holds a numeric value with an integer unit and an optional integer postfix.
 */
package com.elmetec.android.xealnfc.domain.models

class PriceModel(val value: Double, val unit: Int, val postfix: Int? = null)
