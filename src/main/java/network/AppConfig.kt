/*
 * Process-wide holder for mutable session values set elsewhere, plus three lazy values whose
 * supplier runs on the first access to each one's value.
 */
package network

import app.profile.FactorySwitch
import app.profile.MiscSupplier
import app.profile.ServiceSupplier

object AppConfig {
    var sessionToken: String? = null
    var appVersion: String = ""
    var deviceId: String = ""
    var userLocale: String = ""

    val clientLazy = lazy(
        FactorySwitch(7)
    )
    val apiLazy = lazy(
        MiscSupplier(10)
    )

    val serviceLazy = lazy(
        ServiceSupplier(8)
    )

}
