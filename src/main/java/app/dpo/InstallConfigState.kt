/*
 * Holds one immutable snapshot of the install screen: view state, selectable networks, the network
 * being installed, location, error, a four-step progress bar and charger counts. Callers replace
 * the snapshot through copy instead of mutating it. @Immutable tells Compose that an instance
 * never changes, so Compose can skip recomposition when it gets an equal instance. equals and
 * hashCode both cover the same eight properties, so snapshots with equal content are
 * interchangeable.
 */
package app.dpo

import androidx.compose.runtime.Immutable
import app.panel.model.NetworkForInstall
import app.panel.status.ProgressStep
import app.panel.status.ProgressStep.StepStatus

@Immutable
data class InstallConfigState(val state: InstallState = InstallState.InstallCover, // State representing the current view
                              val networks: List<NetworkForInstall> = emptyList(), // Networks available for installation
                              val currentNetwork: NetworkForInstall? = null, // The network currently being processed (or selected)
                              val locationName: String = "", // Name of the location at which the installation process is taking place
                              val error: Error? = null, // Error (exception) to be propagated to the UI.
                              val progressState : List<ProgressStep> = listOf(ProgressStep(StepStatus.COMPLETE, "Map"),ProgressStep(StepStatus.COMPLETE, "Network"),ProgressStep(StepStatus.IN_PROGRESS, "Install"),ProgressStep(StepStatus.INCOMPLETE, "Test")),
                              val installedChargerCount : Int = 0,
                              val totalChargerCountForNetwork : Int = 0
){
    /**
     * Logs print the type as InstallConfigViewModelState and the currentNetwork property as
     * currentlyInstallingNetwork, not under their declared names.
     */
    override fun toString(): String =
        "InstallConfigViewModelState(" +
        "state=$state, " +
        "networks=$networks, " +
        "currentlyInstallingNetwork=$currentNetwork, " +
        "locationName=$locationName, " +
        "error=$error, " +
        "progressState=$progressState, " +
        "installedChargerCount=$installedChargerCount, " +
        "totalChargerCountForNetwork=$totalChargerCountForNetwork" +
                ")"

    /**
     * Lists are compared element by element, so two states with equal networks and progress steps
     * are equal even when they hold different list instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallConfigState) return false
        return this.state == other.state &&
                this.networks == other.networks &&
                this.currentNetwork == other.currentNetwork &&
                this.locationName == other.locationName &&
                this.error == other.error &&
                this.progressState == other.progressState &&
                this.installedChargerCount == other.installedChargerCount &&
                this.totalChargerCountForNetwork == other.totalChargerCountForNetwork
    }

    /**
     * Folds each property into the running result with the 31 multiplier. Nullable currentNetwork
     * and error hash to 0 when null, through Kotlin's null-safe hashCode.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + networks.hashCode()
        result = 31 * result + currentNetwork.hashCode()
        result = 31 * result + locationName.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + progressState.hashCode()
        // An Int contributes its own value: 3 installed chargers add 3 after the running result is
        // multiplied by 31.
        result = 31 * result + installedChargerCount
        result = 31 * result + totalChargerCountForNetwork.hashCode()
        return result
    }


}
