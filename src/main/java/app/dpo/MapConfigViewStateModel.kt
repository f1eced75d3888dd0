/*
 * Holds the map configuration screen state: the current step, top bar and screen titles, the
 * selected breaker group, top bar visibility, progress steps and an optional error message.
 */
package app.dpo

import app.panel.status.ProgressStep
import app.panel.status.ProgressStep.StepStatus

data class MapConfigViewStateModel(
    val state: MapConfigStep,
    val topAppBarTitle: String,
    val title: String,
    val subTitle: String,
    val currentBreaker: BreakerGroupDetails?,
    val showTopBar: Boolean,
    val progressState: List<ProgressStep>,
    val error: String? = null,
) {
    /**
     * Builds a starting state for the given step with empty titles, no breaker and the top bar
     * shown. It has four progress steps: Map is in progress, and Network, Install and Test are
     * incomplete.
     */
    constructor(
        state: MapConfigStep
    ) : this(
        state = state,
        topAppBarTitle = "",
        title = "",
        subTitle = "",
        currentBreaker = null,
        showTopBar = true,
        progressState = listOf(
            ProgressStep(
                stepStatus = StepStatus.IN_PROGRESS,
                stepTitle = "Map"
            ),
            ProgressStep(
                stepStatus = StepStatus.INCOMPLETE,
                stepTitle = "Network"
            ),
            ProgressStep(
                stepStatus = StepStatus.INCOMPLETE,
                stepTitle = "Install"
            ),
            ProgressStep(
                stepStatus = StepStatus.INCOMPLETE,
                stepTitle = "Test"
            ),
        )
    )
}
