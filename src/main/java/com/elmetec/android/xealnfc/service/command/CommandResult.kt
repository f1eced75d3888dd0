/*
 * Outcome type for a command's doWork. Neutral and Success carry a lambda to apply to the scenario
 * context. Error names the failing command, with an optional message and exception.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

sealed class CommandResult {
    class Neutral(val context: (DefaultScenarioContext) -> Unit) : CommandResult()

    class Success(
        val context: (DefaultScenarioContext) -> Unit
    ) : CommandResult() {
    }

    class Error(
        val command: Executable,
        val errorMessage: String?,
        val reason: Exception?,
    ): CommandResult() {

        /**
         * Prints only the command's simple class name and the message. The exception in reason
         * does not appear in this text.
         */
        override fun toString(): String {
            return "CommandExecutionError(\n" +
                "command=${command.javaClass.simpleName},\n" +
                "errorMessage=${errorMessage}" + "\n)"
        }
    }
}
