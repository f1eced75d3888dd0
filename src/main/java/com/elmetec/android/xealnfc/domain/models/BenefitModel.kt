/*
 * Holds a benefit's title and description as an immutable value with structural equality.
 */
package com.elmetec.android.xealnfc.domain.models

data class BenefitModel(
    val title: String,
    val description: String
)
