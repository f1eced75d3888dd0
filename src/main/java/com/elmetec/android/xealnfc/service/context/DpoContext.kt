/*
 * Holds a mutable group id and slot id, both empty by default.
 */
package com.elmetec.android.xealnfc.service.context

data class DpoContext(
    var groupId: String = "",
    var slotId: String = ""
)
