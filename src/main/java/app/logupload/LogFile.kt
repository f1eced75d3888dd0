/*
 * Room row for one log file upload: file name, charger, user and generated id.
 */
package app.logupload

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LogFileUploadEntity")
class LogFile(
    val fileName: String,
    val chargerId: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val userId: String,
)
