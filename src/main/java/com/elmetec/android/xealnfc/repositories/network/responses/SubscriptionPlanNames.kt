/*
 * Links the single plan name xeal_purple to its display string resource.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.elmetec.android.xealnfc.R

enum class SubscriptionPlanNames(val res: Int) {
    xeal_purple(R.string.xeal_purple),
}
