package app.dpo

import app.model.BreakerOnlyDataModel
import state.MutableStateHolder

/*
find the entry whose breaker matches the one at the given index
if that entry has exactly one charger, select it and notify the callback
 */
class NetworkSelectAction2 (
    val networks: List<BreakerOnlyDataModel>,
    val onNetworkSelected: (String) -> Unit,
    val selectedNetworkState: MutableStateHolder<String>,
) : (Int) ->  Unit {

    override fun invoke(index: Int) {
        // Because lookup is by breaker name, duplicates resolve to the first entry with that name;
        // an out-of-range index throws.
        val selectedGroup =
            networks.firstOrNull { group -> group.breakerEntity.breakerName == networks[index].breakerEntity.breakerName }
        // Selection happens only when the matched group holds exactly one charger; a null group,
        // zero chargers or several chargers leave the state and the callback untouched.
        if (selectedGroup?.chargers?.size == 1) {
            selectedNetworkState.value = networks[index].breakerEntity.breakerName
            onNetworkSelected(selectedNetworkState.value)
        }
    }
}
