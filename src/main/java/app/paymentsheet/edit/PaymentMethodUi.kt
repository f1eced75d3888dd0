/*
 * Draws a saved payment method as a badged card whose corner badge lets the user remove or modify
 * it, plus a simpler card-section variant. renderPaymentMethodItem owns a saveable showPopover
 * flag and passes it to renderEditState, which picks the remove or modify badge from EditState.
 * Tapping the remove badge only sets that flag, and the item then shows showRemoveDialog. Both
 * dialog callbacks clear the flag, and confirming also calls onRemove. The badge functions derive
 * their background and icon tint from theme colours so the icon keeps contrast on light and dark
 * surfaces.
 */
package app.paymentsheet.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BadgedBox
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.FixedScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cards.breakerStatusCard
import com.elmetec.android.xealnfc.R
import sheet.SavedPaymentMethod
import theme.ThemeHelpers

/**
 * White tint for the modify badge icon, used when the colour checked in showModifyBadge is not
 * light.
 */
val BadgeIconTint = Color.White
/**
 * The light-theme pair of a translucent dark tint and a pale background is picked together in
 * showModifyBadge when the checked colour is light. The dark background is used otherwise.
 */
val BadgeIconTintLight = Color(0x99000000)
val BadgeBackgroundLight = Color(0xFFE5E5EA)
val BadgeBackgroundDark = Color(0xFF525252)

/**
 * Top padding above each item, leaving room for the badge that BadgedBox places at the card's top
 * corner.
 */
val BadgeSpacing: Dp = 12.dp

/**
 * showInfoIcon defaults to diagramVisible, so callers that pass only diagramVisible get the info
 * icon exactly when the item is drawn at full opacity. The removal dialog can appear only when
 * both onRemove and paymentMethod are non-null.
 */
@Composable
fun renderPaymentMethodItem(
    avatarSize: Dp,
    isProcessing: Boolean,
    editState: EditState,
    diagramVisible: Boolean,
    showInfoIcon: Boolean = diagramVisible,
    iconRes: Int,
    modifier: Modifier,
    labelIcon: Int? = null,
    title: String,
    paymentMethod: SavedPaymentMethod? = null,
    description: String,
    onRemove: (() -> Unit)? = null,
    onModify: (() -> Unit)? = null,
    badgeLabel: String = "",
    badgeShapeName: String = "",
    onItemSelectedListener: () -> Unit,
) {
    // rememberSaveable keeps the dialog-open flag across recomposition and activity recreation, so
    // a pending confirmation survives rotation.
    val showPopover = rememberSaveable {
        mutableStateOf(false)
    }
    // The width is fixed to avatarSize. Items with diagramVisible false are drawn at 0.6 alpha, so
    // they look dimmed next to full-opacity (1f) items.
    val rowModifier = modifier
        .padding(top = BadgeSpacing)
        .width(avatarSize)
        .alpha(if (diagramVisible) 1f else 0.6f)
    // The badge slot draws the edit badge and the processing checkmark, and the content slot draws
    // the card body.
    BadgedBox(
        badge = {
            renderEditState(
                isProcessing,
                editState,
                showPopover,
                onModify,
                badgeLabel,
                badgeShapeName,
            )
        },
        modifier = rowModifier,
        content = {
            itemCardBody(
                isProcessing,
                showInfoIcon,
                iconRes,
                title,
                onItemSelectedListener,
                description,
                labelIcon,
                diagramVisible,
            )
        },
    )
    // The removal confirmation is shown once the remove badge has been tapped.
    if (showPopover.value && editState == EditState.Removable && onRemove != null && paymentMethod != null) {
        // The first callback clears the flag before calling onRemove, so the dialog is already
        // closed if onRemove drops this item. The second callback only closes the dialog.
        showRemoveDialog(
            paymentMethod,
            {
                showPopover.value = false
                onRemove()
            },
            { showPopover.value = false },
        )
    }
}

/**
 * Renders a 64dp-high, full-width card with 6dp side padding, marked deep while processing, and
 * hands the icon, label and delete action to cardIconContent.
 */
@Composable
fun renderSection(
    isProcessing: Boolean,
    diagramVisible: Boolean,
    iconRes: Int,
    badgeLabel: String,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    breakerStatusCard(
        modifier = modifier
            .height(64.dp)
            .padding(horizontal = 6.dp)
            .fillMaxWidth(1f),
        deep = isProcessing,
        content = { cardIconContent(iconRes, badgeLabel, onDelete, isProcessing, diagramVisible) },
    )
}

/**
 * Removable opens the confirmation dialog through showPopover rather than deleting directly,
 * Modifiable calls onModify only if it is non-null, and None draws no badge. The checkmark does
 * not depend on the edit state and shows whenever isProcessing is true.
 */
@Composable
fun renderEditState(
    isProcessing: Boolean,
    type: EditState,
    showPopover: MutableState<Boolean>,
    onModify: (() -> Unit)?,
    badgeLabel: String,
    badgeShapeName: String,
) {
    // Shifts the edit badge 14dp left and 1dp down from where BadgedBox would place it.
    val editBadgeModifier = Modifier
        .offset(x = (-14).dp, y = 1.dp)
    when (type) {
        EditState.Removable -> {
            showRemoveBadge(badgeLabel, { showPopover.value = true }, editBadgeModifier)
        }
        EditState.Modifiable -> {
            showModifyBadge(badgeShapeName, { onModify?.invoke() }, editBadgeModifier)
        }
        EditState.None -> {}
    }
    if (isProcessing) {
        // Offset 18dp left and 58dp down from the badge anchor, so the checkmark sits well below
        // the edit badge.
        showSelectedCheckmark(Modifier.offset(x = (-18).dp, y = 58.dp))
    }
}

/**
 * When the colour from MaterialTheme.colors.b() is light, the badge uses a pale background with a
 * translucent dark tint, otherwise a dark background with a white tint. The edit icon is scaled to
 * 0.9 inside a 20dp circle, and status becomes its content description.
 */
@Composable
fun showModifyBadge(status: String, onClick: () -> Unit, modifier: Modifier) {
    val isLight = ThemeHelpers.isLightColor(MaterialTheme.colors.b())
    val backgroundColor = if (isLight) BadgeBackgroundLight else BadgeBackgroundDark
    val iconTint = if (isLight) BadgeIconTintLight else BadgeIconTint
    val icon: Painter = painterResource(R.drawable.ic_edit)
    val iconFilter = ColorFilter.tint(iconTint)
    Image(
        painter = icon,
        contentDescription = status,
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .testTag("modify_badge"),
        contentScale = FixedScale(0.9f),
        colorFilter = iconFilter,
    )
}

/**
 * Uses MaterialTheme.colors.c() as the circle background and tints the delete icon black on a
 * light background or white on a dark one. Unlike the modify badge, the icon is not rescaled.
 */
@Composable
fun showRemoveBadge(status: String, onClick: () -> Unit, modifier: Modifier) {
    val backgroundColor = MaterialTheme.colors.c()
    val iconTint = if (ThemeHelpers.isLightColor(backgroundColor)) Color.Black else Color.White
    val icon: Painter = painterResource(R.drawable.ic_delete)
    val iconFilter = ColorFilter.tint(iconTint)
    Image(
        painter = icon,
        contentDescription = status,
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .testTag("remove_badge"),
        colorFilter = iconFilter,
    )
}
