/*
 * Artifact details; every field is nullable, so absent JSON keys yield null.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class FirmwarePendingArtifacts(
    val artifactId: String?,
    val versionId: String?,
    val version: String?,
    val otaProtocol: Int?
)
