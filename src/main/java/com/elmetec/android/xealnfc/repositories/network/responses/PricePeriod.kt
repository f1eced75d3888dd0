/*
 * Maps each price period name to the string resource that labels it, for example week to
 * R.string.weekly.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.elmetec.android.xealnfc.R

enum class PricePeriod(val res: Int) {
    day(R.string.daily),
    week(R.string.weekly),
    month(R.string.monthly),
    quarter(R.string.quarterly),
    annual(R.string.annually),
}
