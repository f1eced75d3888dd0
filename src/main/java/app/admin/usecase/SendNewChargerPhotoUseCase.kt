/*
 * Uploads the photos queued for the current user's selected location, one at a time. For each
 * photo it first asks the charger service for an upload URL and a set of form fields. It then
 * posts those fields, plus the image file, as a multipart form to that URL. Only after a
 * successful post does it remove the queued entry and the local file.
 */
package app.admin.usecase

import app.data.dao.AdminMultiLocationDao
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.UserDao
import logging.EventBus
import app.network.api.ChargerService
import app.network.api.UrlPostService
import app.powerconfig.UseCaseCoroutine
import app.storage.LocalFileStore
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SendNewChargerPhotoUseCase(
    private val uploadDetailsApi: ChargerService,
    private val s3UploadApi: UrlPostService,
    private val chargerPhotoRepository: AdminDpoConfigurationDao,
    private val localFileStore: LocalFileStore,
    private val chargerRepository: AdminMultiLocationDao,
    private val chargerPhotoListUseCase: UserDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // With no user or no selected location, the run ends without uploading, and every queued
        // photo stays for a later run.
        val user = chargerPhotoListUseCase.getUser() ?: return
        val location = chargerRepository.getSelectedLocation(user.userId) ?: return

        val newPhotos = chargerPhotoRepository.getChargerPhotos(location.locationId)

        for (photo in newPhotos) {
            // Upload details are fetched per photo by charger id, and a null result here is
            // handled by the check inside the next block.
            val photoDetails = safeApiCallSnackBarErrorReport {
                uploadDetailsApi.getChargerPhotoUrl(photo.chargerId)
            }

            val uploadResult = safeApiCallSnackBarErrorReport {
                val photoFile = localFileStore.fileFor(photo.photoPath)

                val photoDetails2 = photoDetails

                // If the details are missing, success is false or responseData is absent, the
                // block returns null, so nothing is posted and the entry is kept.
                if (!photoDetails.isNotNull() || photoDetails2 == null || !photoDetails2.success || !photoDetails2.responseData.isNotNull()) {
                    return@safeApiCallSnackBarErrorReport null
                }

                val fileRequestBody = photoFile.asRequestBody()

                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

                // Each returned key/value pair becomes its own form field, in the map's iteration
                // order.
                photoDetails2.responseData!!.fields
                    .forEach { field ->
                        multipartBodyBuilder.addFormDataPart(
                            field.key,
                            field.value
                        )
                    }
                // The file part goes after all returned fields, under the name file, carrying the
                // local file's name.
                multipartBodyBuilder.addFormDataPart("file", photoFile.getName(), fileRequestBody)

                s3UploadApi.postToUrl(photoDetails2.responseData!!.url, multipartBodyBuilder.build())
            }

            // Once the upload went through, drop the stored entry and its local file.
            if (uploadResult.isNotNull() && uploadResult != null && uploadResult.isSuccessful) {
                // Deletion is keyed by charger id rather than by photo.
                chargerPhotoRepository.deleteChargerPhotos(photo.chargerId)
                localFileStore.fileFor(photo.photoPath).delete()
            }
        }
    }
}
