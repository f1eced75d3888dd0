/*
 * Builds the permissions onboarding screen: a scrollable list of permission cards, a continue
 * button and, layered on top, the disclosure dialogs. PermissionsScreen reads the view model's
 * items and flows and turns each user action into a call on that view model. Enable requests and
 * card taps start coroutines in viewModelScope, and every dismiss action calls
 * dismissDisclosures(true). PermissionsContent only lays things out and forwards callbacks, so it
 * can be shown without a view model given plain lists, flows and lambdas. Each card shows its
 * status icon, and a single disclosure state decides which dialog content fades in.
 */
package permissions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import components.PrimaryButton
import components.ScreenSubtitle
import components.ScreenTitle
import components.screenBackground
import components.screenPadding
import kotlinx.coroutines.flow.StateFlow
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Connects the view model to the stateless content. permissionItems is passed as a plain list, so
 * cards change only when this function recomposes with a new list. The readiness and disclosure
 * flows are passed through unread and are collected further down.
 */
@Composable
fun PermissionsScreen(
    permissionsViewModel: PermissionsViewModel,
) {
    // Named arguments here make the order independent of PermissionsContent's parameter list. The
    // enable and tap actions launch in viewModelScope, so the work keeps running after this screen
    // leaves composition and stops only when the view model is cleared. The four dismiss lambdas
    // all make the same dismissDisclosures(true) call.
    PermissionsContent(
        permissionList = permissionsViewModel.permissionItems,
        onContinueClicked = { permissionsViewModel.events.value = Unit },
        isContinueEnabled = permissionsViewModel.readyState,
        disclosureStateFlow = permissionsViewModel.disclosureState,
        onEnableLocationRequest = { permissionsViewModel.viewModelScope.launch(block = OnEnableLocationCoroutine(permissionsViewModel)) },
        onDismissLocationDisclosure = { permissionsViewModel.dismissDisclosures(true) },
        onEnableBackgroundLocationRequest = { permissionsViewModel.viewModelScope.launch(block = OnEnableBackgroundLocationCoroutine(permissionsViewModel)) },
        onDismissBackgroundLocationDisclosure = { permissionsViewModel.dismissDisclosures(true) },
        onEnableBluetoothRequest = { permissionsViewModel.viewModelScope.launch(block = OnEnableBluetoothCoroutine(permissionsViewModel)) },
        onDismissBluetoothDisclosure = { permissionsViewModel.dismissDisclosures(true) },
        onEnableNotificationRequest = { permissionsViewModel.viewModelScope.launch(block = OnEnableNotificationCoroutine(permissionsViewModel)) },
        onDismissNotificationDisclosure = { permissionsViewModel.dismissDisclosures(true) },
        onPermissionTapped = { item -> permissionsViewModel.viewModelScope.launch { permissionTappedAction(permissionsViewModel, item) } }
    )
}

/**
 * The opt-in is needed for testTagsAsResourceId, which is experimental in Compose UI and exposes
 * test tags as resource ids to UI automation tools.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PermissionsContent(
    permissionList: List<PermissionItem>,
    onEnableLocationRequest: () -> Unit,
    onEnableBackgroundLocationRequest: () -> Unit,
    onPermissionTapped: (PermissionItem) -> Unit,
    onContinueClicked: () -> Unit,
    isContinueEnabled: StateFlow<Boolean>,
    disclosureStateFlow: StateFlow<DisclosureState>,
    onDismissBackgroundLocationDisclosure: () -> Unit,
    onDismissLocationDisclosure: () -> Unit,
    onEnableBluetoothRequest: () -> Unit,
    onDismissBluetoothDisclosure: () -> Unit,
    onEnableNotificationRequest: () -> Unit,
    onDismissNotificationDisclosure: () -> Unit,
    ) {
    // The dialogs are drawn after the scrolling Column inside the same Box, so they paint above
    // the list and the button instead of scrolling with them.
    Box(modifier = Modifier.screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .screenPadding()
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            // Setting testTagsAsResourceId on this node lets the tag passed as the last argument
            // be found by automation as a resource id.
            ScreenTitle(
                Modifier.semantics { testTagsAsResourceId = true },
                stringResource(2132017242),
                "AllowPermissionsTitle"
            )
            ScreenSubtitle(
                Modifier
                    .padding(bottom = AppDimens.subtitleBottomPadding)
                    .semantics { testTagsAsResourceId = true },
                stringResource(2132017231),
                "AllowPermissionsSubtitle"
            )
            // Cards are laid out in list order, each followed by a 16-step spacer. An empty list
            // leaves only the title, subtitle and button.
            Column {
                permissionList.forEach { permission ->
                    PermissionItem(permission, onPermissionTapped)
                    Spacer(modifier = Modifier.height(AppDimens.padding16))
                }
            }
            // Arrangement.Bottom places the button at the end of this inner column rather than
            // right after the last card.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = AppDimens.bottomPadding),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The readiness flow is read inside this column, so a change in readiness
                // recomposes only this button area. collectAsStateWithLifecycle stops collecting
                // while the lifecycle is below STARTED.
                val continueEnabled by isContinueEnabled.collectAsStateWithLifecycle()
                PrimaryButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppDimens.bottomPadding),
                    stringResource(2132017443),
                    "allowPermissionsContinueButton",
                    onContinueClicked,
                    continueEnabled
                )
            }
        }
        // Arguments are positional and nearly all are () -> Unit, so they must follow
        // PermissionDisclosureDialogs' parameter order exactly. A swapped pair still compiles but
        // wires the wrong action to a button.
        PermissionDisclosureDialogs(
            onEnableLocationRequest,
            onEnableBackgroundLocationRequest,
            disclosureStateFlow,
            onDismissBackgroundLocationDisclosure,
            onDismissLocationDisclosure,
            onEnableBluetoothRequest,
            onDismissBluetoothDisclosure,
            onEnableNotificationRequest,
            onDismissNotificationDisclosure
        )
    }
}

/**
 * One card: icon, header and title text, and a status toggle on the right. Only the toggle is
 * tappable, and a tap passes the whole item back to the caller.
 */
@Composable
fun PermissionItem(
    permissionItemViewModel: PermissionItem,
    onPermissionTapped: (PermissionItem) -> Unit
) {
    // Title without spaces, used in the accessibility descriptions
    val formattedTitle = stringResource(permissionItemViewModel.title).replace(" ", "")
    // The background is applied before the padding, so the rounded card colour fills the padded
    // area as well.
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground, RoundedCornerShape(AppDimens.cornerRadius))
            .padding(AppDimens.padding16),
        verticalAlignment = Alignment.CenterVertically) {
        // The icon, both texts and the toggle all share the same space-free test tag. Tests
        // therefore tell cards apart by tag and nodes within a card by role or content
        // description.
        Image(
            painter = painterResource(permissionItemViewModel.iconId),
            contentDescription = "Allow $formattedTitle icon",
            modifier = Modifier
                .size(AppDimens.iconSize, AppDimens.iconSize)
                .semantics { testTag = formattedTitle }
        )
        Column(modifier = Modifier.padding(start = AppDimens.padding16)) {
            Text(
                text = stringResource(permissionItemViewModel.header),
                modifier = Modifier.semantics { testTag = formattedTitle },
                style = AppTypography.itemTitle
            )
            Text(
                text = stringResource(permissionItemViewModel.title),
                modifier = Modifier.semantics { testTag = formattedTitle },
                style = AppTypography.itemDescription
            )
        }
        // fillMaxWidth together with Arrangement.End pushes the toggle to the card's right edge,
        // taking whatever width the text column leaves.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Keyed on the item's status, so a new status crossfades the old icon out and the new
            // one in. remember keeps one interaction source across recompositions, and indication
            // = null removes the ripple from the tap.
            AnimatedContent(
                targetState = permissionItemViewModel.status,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onPermissionTapped(permissionItemViewModel) },
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Animated Content"
            ) { targetState ->
                // Toggle icon reflecting the current permission status
                when (targetState) {
                    // DISABLED, ENABLING and ENABLED each get their own drawable and a content
                    // description built from the formatted title. For example, "Allow Location"
                    // becomes "AllowLocation toggled off".
                    PermissionStatus.DISABLED -> Image(
                        painter = painterResource(2131231173),
                        contentDescription = "$formattedTitle toggled off",
                        modifier = Modifier.semantics { testTag = formattedTitle }
                    )
                    PermissionStatus.ENABLING -> Image(
                        painter = painterResource(2131231174),
                        contentDescription = "$formattedTitle toggled on",
                        modifier = Modifier.semantics { testTag = formattedTitle }
                    )
                    PermissionStatus.ENABLED -> Image(
                        painter = painterResource(2131231172),
                        contentDescription = "$formattedTitle enabled",
                        modifier = Modifier.semantics { testTag = formattedTitle }
                    )
                }
            }
        }
    }
}

/**
 * The disclosure dialogs over the permission list: the one [disclosureStateFlow] names fades in,
 * with its allow (enable) and not-now (dismiss) actions.
 */
@Composable
fun PermissionDisclosureDialogs(
    onEnableLocationRequest: () -> Unit,
    onEnableBackgroundLocationRequest: () -> Unit,
    disclosureStateFlow: StateFlow<DisclosureState>,
    onDismissBackgroundLocationDisclosure: () -> Unit,
    onDismissLocationDisclosure: () -> Unit,
    onEnableBluetoothRequest: () -> Unit,
    onDismissBluetoothDisclosure: () -> Unit,
    onEnableNotificationRequest: () -> Unit,
    onDismissNotificationDisclosure: () -> Unit,
) {
    // Collected with the lifecycle, so no state changes reach the dialogs while the screen is
    // below STARTED. AnimatedContent is keyed on the whole DisclosureState value, so any change of
    // state crossfades DisclosureContent.
    val disclosure by disclosureStateFlow.collectAsStateWithLifecycle()
    AnimatedContent(
        targetState = disclosure,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "Disclosure"
    ) { state ->
        DisclosureContent(
            state,
            onEnableBackgroundLocationRequest,
            onDismissBackgroundLocationDisclosure,
            onEnableLocationRequest,
            onDismissLocationDisclosure,
            onEnableBluetoothRequest,
            onDismissBluetoothDisclosure,
            onEnableNotificationRequest,
            onDismissNotificationDisclosure
        )
    }
}
