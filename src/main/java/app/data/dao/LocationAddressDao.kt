/*
 * Suspending contract for saving a list of location addresses and reading one address by its
 * location id.
 */
package app.data.dao

import app.model.LocationAddressEntity

interface LocationAddressDao {
    suspend fun insertAddresses(address: ArrayList<LocationAddressEntity>)

    suspend fun getLocationAddress(locationId: String): LocationAddressEntity?
}
