/*
 * Holds one step of a progress tracker: its status and its title. It has value equality on both
 * fields, so two steps with the same status and title compare equal and hash alike.
 */
package app.panel.status

class ProgressStep(stepStatus: StepStatus, stepTitle: String) {
    val stepStatus: StepStatus

    val stepTitle: String

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` !is ProgressStep) {
            return false
        }
        if (stepStatus != `object`.stepStatus) {
            return false
        }
        if (stepTitle != `object`.stepTitle) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hash is status hash times 31 plus title hash, consistent with equals using both fields.
        var hashCode = stepStatus.hashCode()
        hashCode *= 31
        return hashCode + stepTitle.hashCode()
    }

    override fun toString(): String {
        return "ProgressStep(stepStatus=" + stepStatus + ", stepTitle=" + stepTitle + ')'
    }

    /**
     * ProgressStepIndicator draws a different circle for each of these states.
     */
    enum class StepStatus {
        INCOMPLETE,
        IN_PROGRESS,
        COMPLETE
    }

    init {
        this.stepStatus = stepStatus
        this.stepTitle = stepTitle
    }
}
