/*
 * Declares the suspending writes on charger photo rows: a plain insert, a whole-entity insert, a
 * path update and deletion by charger.
 */
package app.data.dao

import app.model.AdminNewChargerPhotoEntity

public interface AdminNewChargerPhotoDao {
	public suspend fun insertChargerPhoto(chargerId: String, photoPath: String)

	public suspend fun insertPhotoEntity(product: AdminNewChargerPhotoEntity)

	public suspend fun updatePhotoPath(chargerId: String, photoPath: String): Any?

	public suspend fun deleteByChargerIdPhoto(chargerId: String): Any?
}
