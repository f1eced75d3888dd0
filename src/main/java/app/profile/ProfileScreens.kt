/*
 * Compose UI for a profile screen and its overlays. ProfileContent collects the ProfileViewModel's
 * flows into state and passes the values to ProfileList, which shows ProfileScreen once there are
 * items. Two flags add overlays on top: isBusyState shows LogoutDialog, whose card holds
 * ProfileCard with its back and continue actions wired to dismiss and confirm, and isSyncingState
 * shows UploadQueueRoute. ProfileItems and ProfileItem draw tappable rows separated by dividers,
 * and UploadQueueItem draws an upload button with a small dot shown while showQueue is true.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elmetec.android.xealnfc.R
import androidx.compose.foundation.layout.Spacer
import app.coroutine.UploadQueueRoute
import app.provider2.ChargerListAdapter.ProfileItemModel
import components.screenContainer
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun LogoutDialog(
    onDismissRequest: () -> Unit,
    onLogoutConfirmed: () -> Unit
) {
    // Platform default width is turned off, so the dialog takes its width from its content, and
    // the card's own padding sets the gap to the screen edges.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties       = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The same background and content colours are passed for the enabled and disabled slots, so
        // the card looks the same whether enabled or disabled.
        Card(
            modifier       = Modifier
                .padding(AppDimens.dialogPadding),
            shape          = RoundedCornerShape(AppDimens.cornerRadius),
            colors         = CardDefaults.cardColors(
                AppColors.cardBackground,
                AppColors.textPrimary,
                AppColors.cardBackground,
                AppColors.textPrimary
            ),
        ) {
            // Back in the card ends the dialog through onDismissRequest, the same callback the
            // Dialog calls on a back press or a tap outside; continue confirms the logout.
            ProfileCard(
                onBack     = onDismissRequest,
                onContinue = onLogoutConfirmed
            )
        }
    }
}


@Composable
fun ProfileContent(
    profileViewModel: ProfileViewModel,
    onListItemItemClick: (ProfileItemModel) -> Unit,
    onContactUsClick: () -> Unit,
    onSendLogsClick: () -> Unit,
    onViewTutorialClick: () -> Unit,
    onDismissLogoutRequest: () -> Unit,
    onLogoutConfirmed: () -> Unit
) {
    // Each flow starts from a neutral value (empty text, empty list or false) until its first
    // emission, and collection pauses while the lifecycle is below STARTED.
    val userName    by profileViewModel.userNameFlow.collectAsStateWithLifecycle("")
    val userEmail   by profileViewModel.userEmailFlow.collectAsStateWithLifecycle("")
    val appVersion5 by profileViewModel.appVersion.collectAsStateWithLifecycle("")
    val items       by profileViewModel.items.collectAsStateWithLifecycle(emptyList<ProfileItemModel>())
    val showLogs    by profileViewModel.sendLogsVisibleState.collectAsStateWithLifecycle(false)
    val showDialog  by profileViewModel.showDialog.collectAsStateWithLifecycle(false)
    val isBusy      by profileViewModel.isBusyState.collectAsStateWithLifecycle(false)
    val isProcessing    by profileViewModel.isProcessingState.collectAsStateWithLifecycle(false)
    val isSyncing   by profileViewModel.isSyncingState.collectAsStateWithLifecycle(false)

    Box(modifier = Modifier.screenContainer()) {
        // Later children draw over earlier ones, so UploadQueueRoute appears above the list when
        // it is shown.
        Box(modifier = Modifier) {
            // Keying remember on the view model keeps the same lambda across recompositions, so
            // ProfileList gets a new onUploadQueueClick only when the view model changes. Each
            // call builds a new UploadQueueClickedContinuation and invokes it.
            val sendLogs = remember(profileViewModel) { { UploadQueueClickedContinuation(profileViewModel)() } }

            // ProfileList hands everything on to ProfileScreen: the name is the greeting, the email
            // the title and the version the footer.
            ProfileList(
                title              = userName,
                items              = userEmail,
                appVersion         = appVersion5,
                profileItemList    = items,
                showLogs           = showLogs,
                showBanner         = isProcessing,
                bannerCompact      = showDialog,
                onListItemItemClick     = onListItemItemClick,
                onGetHelpClick     = onContactUsClick,
                onSendLogsClick    = onSendLogsClick,
                onViewTutorialClick= onViewTutorialClick,
                onUploadQueueClick = sendLogs
            )

            // The logout dialog follows isBusyState, while showDialog reaches ProfileList only as
            // bannerCompact.
            AnimatedVisibility(visible = isBusy) {
                LogoutDialog(onDismissLogoutRequest, onLogoutConfirmed)
            }

            // UploadQueueRoute receives the whole view model and appears while isSyncingState is
            // true, using AnimatedVisibility's default enter and exit transitions.
            AnimatedVisibility(visible = isSyncing) {
                UploadQueueRoute(profileViewModel)
            }
        }
    }
}

/** Fades the profile items in once there are items and a title */
@Composable
fun ProfileList(
    title: String?,
    items: String?,
    appVersion: String?,
    profileItemList: List<ProfileItemModel>,
    showLogs: Boolean,
    showBanner: Boolean,
    bannerCompact: Boolean,
    onListItemItemClick: (ProfileItemModel) -> Unit,
    onGetHelpClick: () -> Unit,
    onSendLogsClick: () -> Unit,
    onViewTutorialClick: () -> Unit,
    onUploadQueueClick: () -> Unit,
) {
    // Only a null title hides the screen. An empty string still counts, and ProfileContent starts
    // userName as "", so from there the item list alone decides. Enter takes 600 ms; exit uses
    // fadeOut's default spec.
    AnimatedVisibility(
        visible = !profileItemList.isEmpty() && title != null,
        enter   = fadeIn(animationSpec = tween(durationMillis = 600)),
        exit    = fadeOut()
    ) {
        // The callbacks are renamed on the way through: the help callback becomes onTutorialSkip
        // and the upload-queue callback becomes onBannerDismiss.
        ProfileScreen(
            title = items,
            items = profileItemList,
            callbacks = onListItemItemClick,
            onProfileTutorial = onViewTutorialClick,
            onTutorialSkip = onGetHelpClick,
            showLogs = showLogs,
            onSendLogs = onSendLogsClick,
            subtitle = appVersion,
            message = title,
            showBanner = showBanner,
            bannerCompact = bannerCompact,
            onBannerDismiss = onUploadQueueClick
        )
    }
}

/** Items without a name or icons are not shown */
@Composable
fun ProfileItem(
    item: ProfileItemModel,
    onListItemItemClick: (ProfileItemModel) -> Unit
) {
    // All three fields are required. If any of them is null, the function returns before emitting
    // anything, so that item takes no space.
    val itemName    = item.text1 ?: return
    val leadingIcon = item.leftIconId ?: return
    val trailingIcon = item.rightIconId ?: return
    // Keying on both the callback and the item rebuilds the click lambda only when either one
    // changes by equality, so a click always reports the item this row was drawn for.
    val handleClickCallback = remember(onListItemItemClick, item) {
        { onListItemItemClick(item) }
    }
    // clickable comes before padding, so the touch target includes the vertical item spacing.
    // SpaceBetween pushes the trailing icon to the far end of the row.
    Row(
        modifier = Modifier
            .clickable(onClick = handleClickCallback)
            .padding(vertical = AppDimens.itemSpacing)
            .fillMaxWidth()
            .semantics { },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is tinted with iconTint, while the trailing one uses textPrimary.
            Image(
                painter = painterResource(leadingIcon),
                contentDescription = itemName,
                modifier = Modifier
                    .size(AppDimens.iconSize, AppDimens.iconSize)
                    .semantics { },
                colorFilter = ColorFilter.tint(
                    color = AppColors.iconTint
                )
            )
            Text(
                text = itemName,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = AppDimens.itemSpacing)
                    .semantics { },
                color = AppColors.textPrimary,
                style = AppTypography.itemTitle
            )
        }
        // The description is built from the item name; for example, an item named "Settings" gives
        // "Settings right arrow".
        Image(
            painter = painterResource(trailingIcon),
            contentDescription = "$itemName right arrow",
            modifier = Modifier
                .wrapContentSize()
                .semantics { },
            colorFilter = ColorFilter.tint(
                color = AppColors.textPrimary
            )
        )
    }
}

/**Creates a list of items with a divider line after each of them */
@Composable
fun ProfileItems(list: List<ProfileItemModel>, onListItemItemClick: (ProfileItemModel) -> Unit) {
    // The divider is drawn outside ProfileItem, so an item that ProfileItem skips still leaves its
    // 1 dp line, and the last item gets one too. An empty list draws nothing.
    for (item in list) {
        ProfileItem(item = item, onListItemItemClick)

        Spacer(
            Modifier
                .background(AppColors.divider)
                .fillMaxWidth()
                .height(1.dp)
        )
    }
}

/**
 * The button's look depends only on showQueue, and each tap goes straight to onUploadQueueClick.
 */
@Composable
fun UploadQueueItem(
    showQueue: Boolean,
    onUploadQueueClick: () -> Unit
) {
    // The clickable is applied after the size, so the touch area covers the whole box (at least the
    // fixed square, widened for the word) and not only the image.
    Box(
        modifier = Modifier
            .defaultMinSize(AppDimens.uploadIconSize, AppDimens.uploadIconSize)
            .semantics { }
            .clickable { onUploadQueueClick() },
        contentAlignment = Alignment.Center
    ) {
        // The word beside the disc names the control; the dot stays on the disc's corner.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The inner Box wraps only the image, so the dot's TopEnd alignment refers to the
            // image's corner rather than the whole row.
            Box(modifier = Modifier) {
                Image(
                    painter = painterResource(R.drawable.ic_upload_data),
                    contentDescription = "Upload data to the internet",
                    colorFilter = ColorFilter.tint(AppColors.accent)
                )

                // Small dot in the top end corner while there is something queued
                androidx.compose.animation.AnimatedVisibility(visible = showQueue, modifier = Modifier.align(Alignment.TopEnd)) {  // the plain one: the Row's scope has its own
                    // An 8 dp square clipped to a circle and filled with the accent colour, the
                    // same colour that tints the upload icon.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(AppColors.accent)
                    )
                }
            }
            // The 8 dp start padding separates the label from the icon. The label uses
            // AppColors.text rather than the textPrimary used in the profile rows.
            Text(stringResource(R.string.upload_data), Modifier.padding(start = 8.dp), color = AppColors.text)
        }
    }
}
