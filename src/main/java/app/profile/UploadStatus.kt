/*
 * Upload states, where the isCompleted argument is not kept as a property.
 */
package app.profile

enum class UploadStatus(isCompleted: Boolean) {
    PENDING(false), COMPLETED(true);

    companion object
}
