/*
 * A zero-argument thunk that returns false for a null keyEvent, and otherwise returns the result
 * of Types2(keyEvent, 2) cast to Boolean.
 */
package app.input2

import functions.Thunk
import lambdas.Types2

internal class CtrlPressedCheck(val keyEvent: ChargerIssueReason?) :
    kotlin.jvm.internal.Lambda<Boolean>(0),
    Thunk {
    override fun invoke(): Boolean {
        return keyEvent?.let { event -> Types2(event, 2).invoke() as Boolean } ?: false
    }
}
