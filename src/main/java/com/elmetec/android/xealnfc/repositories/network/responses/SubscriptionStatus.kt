/*
 * Ties each subscription status to the Android string resource id used to display it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.elmetec.android.xealnfc.R

enum class SubscriptionStatus(val res: Int) {
    PENDING(R.string.pending),
    ACTIVE(R.string.active),
    CANCELLED(R.string.cancelled)
}
