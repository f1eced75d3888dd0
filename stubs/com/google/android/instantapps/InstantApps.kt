// Stand-in for Google Play's instant-apps library (the payment SDK asks it; the mirror does not serve it): an app installed here is never an instant app.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = false
}
