/*
 * Runs one of four operations on its input, chosen by action: tagging a semantics receiver with
 * test metadata, deleting a charger's admin public key row, loading one firmware artifact row, or
 * setting a content description. Each branch casts input to the type it needs, so a mismatched
 * input throws ClassCastException.
 */
package app.bootstrap

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import app.model.FirmwareArtifacts
import androidx.compose.ui.semantics.contentDescription

/**
 * Shared lambda body; [action] selects a semantics setter or a charger database query
 * that uses [value].
 */
class DatabaseAction(private val value: String?, private val action: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (action) {
        0 -> {
            val receiver = input as SemanticsPropertyReceiver
            // value must be non-null here; a null value throws NullPointerException.
            receiver.testMetadata = value!!
            Unit
        }
        1 -> {
            val connection = input as SQLiteConnection
            // Binds value as charger_id; zero matching rows is not an error.
            val statement = connection.prepare("DELETE FROM AdminChargerPubKeyEntity WHERE charger_id = ?")
            try {
                statement.bindText(1, value!!)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        2 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM FirmwareArtifacts WHERE artifactId = ?")
            try {
                statement.bindText(1, value!!)
                // Column indexes are looked up by name before stepping, so a missing column throws
                // before any row is read.
                val artifactIdIndex = getColumnIndexOrThrow(statement, "artifactId")
                val versionIndex = getColumnIndexOrThrow(statement, "version")
                val versionIdIndex = getColumnIndexOrThrow(statement, "versionId")
                val otaProtocolIndex = getColumnIndexOrThrow(statement, "otaProtocol")
                val fileNameIndex = getColumnIndexOrThrow(statement, "fileName")
                // step() returns false when no artifact has this id; only the first matching row
                // is read.
                if (!statement.step()) {
                    throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.FirmwareArtifacts>.")
                }
                val artifactId = statement.getText(artifactIdIndex)
                val version = statement.getText(versionIndex)
                val versionId = statement.getText(versionIdIndex)
                // otaProtocol is read as a Long and narrowed to Int.
                val otaProtocol = statement.getLong(otaProtocolIndex).toInt()
                val fileName = if (statement.isNull(fileNameIndex)) null else statement.getText(fileNameIndex)
                FirmwareArtifacts(otaProtocol, artifactId, version, versionId, fileName)
            } finally {
                statement.close()
            }
        }
        else -> {
            val receiver = input as SemanticsPropertyReceiver
            // A null value leaves the description unset and still returns Unit.
            if (value != null) {
                receiver.contentDescription = value
            }
            Unit
        }
    }
}
