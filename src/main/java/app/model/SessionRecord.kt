/*
 * Holds one session message with its file path; equality is by identity.
 */
package app.model

class SessionRecord(
    val id: Long,
    val sessionId: String,
    val message: String,
    val title: String?,
    val filePath: String,
    val status: String?,
    val source: String?,
)
