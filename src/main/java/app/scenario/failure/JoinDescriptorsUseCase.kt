/*
 * Joins descriptor strings into one line, through either the use case or the companion function.
 */
package app.scenario.failure

import app.powerconfig.UseCase

class JoinDescriptorsUseCase: UseCase<String, List<String>>() {
    override fun execute(input: List<String>): String {
        return joinDescriptors(input)
    }

    companion object {
        fun joinDescriptors(decriptors: List<String>): String {
            // For example, ["A", "B"] gives "A - B", and an empty list gives an empty string.
            return decriptors.joinToString(" - ")
        }
    }

}
