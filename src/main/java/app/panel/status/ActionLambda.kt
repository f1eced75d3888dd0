/*
 * Runs one of three actions on an untyped input, chosen by kind, with the argument as the single
 * value it feeds in. Kind 0 expects a Compose semantics receiver and sets a test tag on it. Every
 * other kind expects an SQLite connection and prepares a statement that binds the argument to its
 * single placeholder. Kind 1 maps the first matching row to an entity or returns null, and any
 * other kind runs a delete and returns Unit. Each prepared statement is closed in a finally block,
 * so it is released even when a step throws.
 */
package app.panel.status

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.AdminMultiLocationEntity

/**
 * Kind 0 sets a title test tag, kind 1 reads the selected location of a user,
 * any other kind deletes a subscription plan by name.
 */
class ActionLambda(val argument: String, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the input does not match the kind, and the
                // same holds for the connection casts below.
                val semanticsReceiver = input as SemanticsPropertyReceiver
                // Only spaces are stripped, so "Plan Details" becomes the tag "PlanDetailsTitle",
                // while tabs or other whitespace stay in the tag.
                semanticsReceiver.testTag = argument.replace(oldValue = " ", newValue = "") + "Title"
                return Unit
            }
            1 -> {
                val _connection = input as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM AdminMultiLocationEntity WHERE location_selected = 1 AND user_id = ?")
                try {
                    _stmt.bindText(1, argument)
                    // Indexes are looked up by column name, so reading the row does not depend on
                    // the column order that SELECT * returns, and a missing column throws before
                    // any row is read.
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
                    val _columnIndexOfLocationId = getColumnIndexOrThrow(_stmt, "location_id")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress = getColumnIndexOrThrow(_stmt, "location_address")
                    val _columnIndexOfLocationSelected = getColumnIndexOrThrow(_stmt, "location_selected")
                    val _columnIndexOfHasAccessToManufacturerLocation = getColumnIndexOrThrow(_stmt, "has_access_to_manufacturer_location")
                    val _result: AdminMultiLocationEntity?
                    if (_stmt.step()) {
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        val _tmpLocationName: String
                        _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        val _tmpLocationAddress: String
                        _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        val _tmpLocationSelected: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfLocationSelected).toInt()
                        // Integer flags map to booleans by comparing with zero, so 1 or any other
                        // nonzero value gives true.
                        _tmpLocationSelected = _tmp != 0
                        val _tmpHasAccessToManufacturerLocation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfHasAccessToManufacturerLocation).toInt()
                        _tmpHasAccessToManufacturerLocation = _tmp_1 != 0
                        _result = AdminMultiLocationEntity(_tmpUserId, _tmpLocationId, _tmpLocationName, _tmpLocationAddress, _tmpLocationSelected, _tmpHasAccessToManufacturerLocation)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = input as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM subscriptionplanentity WHERE planName = ?")
                try {
                    _stmt.bindText(1, argument)
                    // A single step runs the delete, and the lambda returns Unit whether zero rows
                    // or several rows matched.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
        }
    }
}
