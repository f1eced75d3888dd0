/*
 * Starts installation on a chosen network. It switches the UI to the installing view, loads the
 * network's nodes and rebuilds the charger list, flagging devices that are already loaded. The
 * chargers still LOADING form the expected set. A scan in viewModelScope then records the MAC
 * addresses of discovered devices whose charger id is in that set. installConfigsOnFoundDevices
 * runs either when the number of recorded MACs reaches deviceCount or after a 30-second window.
 * This run replaces the view model's scanJob, collectJob, installedMacs and deviceCount.
 */
package app.dpo

import app.device.scan.AcceptAllFilter
import app.panel.model.INetworkCharger
import app.panel.model.NetworkForInstall
import app.panel.status.LoadingStatus
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import java.util.LinkedList

class StartInstallationCoroutine(private val viewModel: InstallConfigViewModel, private val selectedNetwork: NetworkForInstall){
    suspend fun run(){
        // The state is set before the repository lookup, so the installing view appears first.
        viewModel.uiState.value = viewModel.uiState.value.copy(state = InstallState.InstallingData, currentNetwork = selectedNetwork)
        val networkSchedule = viewModel.deviceRepository.getNetwork(selectedNetwork.id)
        // These are ids of devices already LOADED in the current list; they are not scanned for
        // again.
        val connectedDeviceIds = viewModel.devicesState.value.filter { it.loadingStatus.value == LoadingStatus.LOADED }.map { it.deviceId }
        val newChargerList = LinkedList<INetworkCharger>()

        //populate all chargers, marking already connected ones as loaded
        networkSchedule.nodes?.forEach { it ->
            val isConnected = connectedDeviceIds.contains(it.meshNetworkEntity.deviceId)
            val chargerName= it.schedule?.chargerName ?: "Unknown Name"
            // Connected chargers start LOADED and all others start LOADING; the LOADING ones
            // become the scan target below.
            val iNetworkCharger = INetworkCharger(loadingStatus = mutableStateOf(if (isConnected) LoadingStatus.LOADED else LoadingStatus.LOADING), chargerName = chargerName, deviceId = it.meshNetworkEntity.deviceId)
            newChargerList.add(iNetworkCharger)
        }
        // Example: 5 nodes with 2 already loaded give installedChargerCount 2 and
        // totalChargerCountForNetwork 5.
        viewModel.uiState.value = viewModel.uiState.value.copy(installedChargerCount = newChargerList.count { it.loadingStatus.value == LoadingStatus.LOADED }, totalChargerCountForNetwork = newChargerList.size)
        viewModel.devicesState.value = newChargerList

        // In that example, 3 chargers remain, so deviceCount becomes 3.
        val installableNetworkChargers = newChargerList.filter { it.loadingStatus.value == LoadingStatus.LOADING }.toMutableList()
        viewModel.deviceCount = installableNetworkChargers.size
        viewModel.logger.debugFormatted("Total expected chargers: ${viewModel.deviceCount}")
        val deviceIds = installableNetworkChargers.map { it.deviceId ?: "" }.toMutableList()
        // Cancelling the earlier jobs stops a previous run from adding devices to the new set or
        // starting a second install.
        viewModel.collectJob?.cancel()
        viewModel.scanJob?.cancel()
        viewModel.scanJob = viewModel.viewModelScope.launch {
            val logger = viewModel.logger
            // Keep track of the devices found so far, so the scan can stop once all expected chargers are found.
            viewModel.installedMacs = HashSet()
            // The collector is a child of scanJob, so cancelling scanJob also stops it, while the
            // parent goes on to the timed window.
            viewModel.collectJob = launch {
                viewModel.connectableDeviceScanner
                    .startScan(filters = listOf(AcceptAllFilter()))
                    .collect { device ->
                        logger.debugFormatted("scanAndInstall - discovered device: $device")
                        val expectedDeviceId =
                            deviceIds.find { deviceId -> deviceId == device.chargerId }
                        if (expectedDeviceId != null) {
                            // installedMacs is a HashSet, so a device reported several times is
                            // counted once, by its MAC.
                            viewModel.installedMacs?.add(device.macAddress)
                            logger.debugFormatted("scanAndInstall - new map : ${viewModel.installedMacs}")

                            // we have found the expected number of devices - no need to scan any longer at this point
                            if (viewModel.installedMacs?.size == viewModel.deviceCount) {
                                viewModel.connectableDeviceScanner.stop()
                                // Cancelling scanJob also ends the pending delay, so the timeout
                                // path below does not reach its own install call.
                                viewModel.scanJob?.cancel(CancellationException("All expected chargers found - canceling scan"))
                                viewModel.collectJob?.cancel(CancellationException("All expected chargers found - canceling collect"))
                                viewModel.installConfigsOnFoundDevices()
                            }
                        }
                    }
            }
                logger.debugFormatted("installConfigsOnFoundDevices - scan period finished - starting total scan period")
                // This 30-second window is waited out only if the expected count was not reached
                // first.
                delay(30000.toLong())
                viewModel.connectableDeviceScanner.stop()
                viewModel.collectJob?.cancel()
                logger.debugFormatted("installConfigsOnFoundDevices - scan period finished - starting install")
                viewModel.installConfigsOnFoundDevices()
                // If no matching device was recorded at all, the state becomes InstallIncomplete
                // after the install attempt.
                if (viewModel.installedMacs?.size == 0)
                    viewModel.uiState.value = viewModel.uiState.value.copy(state = InstallState.InstallIncomplete)
            }
        }

}
