/*
 * Holds one storageModeEnabled boolean in an immutable value object.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class StorageModeRequest(
    val storageModeEnabled: Boolean
)
