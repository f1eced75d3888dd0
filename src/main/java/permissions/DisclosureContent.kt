/*
 * Draws at most one permission disclosure for the given state and forwards only the matching pair
 * of callbacks to it. Each of the four disclosure action functions sets one of the states handled
 * here, and NONE draws nothing.
 */
package permissions

import androidx.compose.runtime.Composable

/**
 * Content that picks which disclosure to draw from the current DisclosureState, passing
 * each disclosure its own primary and secondary actions.
 */
@Composable
internal fun DisclosureContent(
    state: DisclosureState,
    backgroundLocationPrimaryAction: () -> Unit,
    backgroundLocationSecondaryAction: () -> Unit,
    locationPrimaryAction: () -> Unit,
    locationSecondaryAction: () -> Unit,
    bluetoothPrimaryAction: () -> Unit,
    bluetoothSecondaryAction: () -> Unit,
    notificationPrimaryAction: () -> Unit,
    notificationSecondaryAction: () -> Unit,
) = when (state) {
    // The when is the expression body and must cover every DisclosureState, so adding a state
    // value will not compile until it gets a branch here. Only the branch for the current state
    // runs, so the other six action lambdas go unused on that pass.
    DisclosureState.BACKGROUND_LOCATION_DISCLOSURE_VISIBLE -> {
        PermissionDisclosures.backgroundLocationDisclosure(
            primaryAction = backgroundLocationPrimaryAction,
            secondaryAction = backgroundLocationSecondaryAction,
        )
    }

    DisclosureState.LOCATION_DISCLOSURE_VISIBLE -> {
        PermissionDisclosures.locationDisclosure(
            primaryAction = locationPrimaryAction,
            secondaryAction = locationSecondaryAction,
        )
    }

    DisclosureState.BLUETOOTH_DISCLOSURE_VISIBLE -> {
        PermissionDisclosures.bluetoothDisclosure(
            primaryAction = bluetoothPrimaryAction,
            secondaryAction = bluetoothSecondaryAction,
        )
    }

    DisclosureState.NOTIFICATION_DISCLOSURE_VISIBLE -> {
        PermissionDisclosures.notificationDisclosure(
            primaryAction = notificationPrimaryAction,
            secondaryAction = notificationSecondaryAction,
        )
    }

    DisclosureState.NONE -> {
        // Nothing is shown when no disclosure is visible
    }
}
