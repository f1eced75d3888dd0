/*
 * Holds one DataRequestBody as a single section of a MixedMultipartBody.
 */
package net.jalvovia

data class Part(val body: DataRequestBody) {
}
