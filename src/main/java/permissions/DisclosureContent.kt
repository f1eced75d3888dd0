package permissions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/**
 * Content lambda that picks which disclosure to draw from the current DisclosureState, passing
 * each disclosure its own primary and secondary actions.
 */
private class DisclosureContent(
    private val backgroundLocationPrimaryAction: () -> Unit,
    private val backgroundLocationSecondaryAction: () -> Unit,
    private val locationPrimaryAction: () -> Unit,
    private val locationSecondaryAction: () -> Unit,
    private val bluetoothPrimaryAction: () -> Unit,
    private val bluetoothSecondaryAction: () -> Unit,
    private val notificationPrimaryAction: () -> Unit,
    private val notificationSecondaryAction: () -> Unit,
    ) :
    Function4<AnimatedContentScope, State<DisclosureState>, Composer, Int,
            Unit> {

    /**
     * p1 and p4 are not read; only the state value and the composer drive what is drawn.
     */
    override fun invoke(
        p1: AnimatedContentScope,
        p2: State<DisclosureState>,
        composer: Composer,
        p4: Int
    ) = when (p2.value) {
        // Each branch wraps its content in a replaceable group with its own fixed key, so
        // switching between disclosures replaces the content instead of reusing it.
        DisclosureState.BACKGROUND_LOCATION_DISCLOSURE_VISIBLE -> {
            // Every start must be matched by the endReplaceableGroup below, or the composer's
            // group stack is left unbalanced.
            composer.startReplaceableGroup(1985697705)
            PermissionDisclosures.backgroundLocationDisclosure(
                primaryAction = backgroundLocationPrimaryAction,
                secondaryAction = backgroundLocationSecondaryAction,
                composer = composer,
                i = 0,
            )
            composer.endReplaceableGroup()
        }

        DisclosureState.LOCATION_DISCLOSURE_VISIBLE -> {
            composer.startReplaceableGroup(1985958663)
            PermissionDisclosures.locationDisclosure(
                primaryAction = locationPrimaryAction,
                secondaryAction = locationSecondaryAction,
                composer = composer,
                i = 0,
            )
            composer.endReplaceableGroup()
        }

        DisclosureState.BLUETOOTH_DISCLOSURE_VISIBLE -> {
            composer.startReplaceableGroup(1986191845)
            PermissionDisclosures.bluetoothDisclosure(
                primaryAction = bluetoothPrimaryAction,
                secondaryAction = bluetoothSecondaryAction,
                composer = composer,
                i = 0,
            )
            composer.endReplaceableGroup()
        }

        DisclosureState.NOTIFICATION_DISCLOSURE_VISIBLE -> {
            composer.startReplaceableGroup(1986430204)
            PermissionDisclosures.notificationDisclosure(
                primaryAction = notificationPrimaryAction,
                secondaryAction = notificationSecondaryAction,
                composer = composer,
                i = 0
            )
            composer.endReplaceableGroup()
        }

        DisclosureState.NONE -> {
            // An empty group still keeps the start/end pairing the same across all branches.
            composer.startReplaceableGroup(1986646243)
            // Nothing is shown when no disclosure is visible
            composer.endReplaceableGroup()
        }
    }
}
