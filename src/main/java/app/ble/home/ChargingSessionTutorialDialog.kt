/*
 * Lays out a full-screen charging tutorial in two columns: a weighted upper column centres a
 * heading, a description, an embedded video view and a caption, and a lower column holds a help
 * button and a close button at the bottom. The caller supplies the media Player and owns its
 * lifecycle. TutorialViewHost only attaches that player to a PlayerView and reattaches it on
 * recomposition, and a null player leaves the view with nothing attached. Both callbacks are
 * forwarded to the buttons without being invoked here.
 */
package app.ble.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.panel.status.CountBadgeButton
import app.panel.status.TaggedButton
import components.contentPadding
import components.screenModifier
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

@Composable
fun ChargingSessionTutorialDialog(
    onDismissRequest: () -> Unit,
    onGetHelpClick: () -> Unit,
    videoPlayer: Player?,
) {
    Column(modifier = screenModifier()) {
        // weight(1f) gives this column all the height left after the button column, which pins the
        // buttons to the bottom and centres the content in the remaining space.
        Column(
            modifier = Modifier
                .contentPadding()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(2132018921),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { heading() },
                color = AppColors.tutorialTitle,
                textAlign = TextAlign.Center,
                style = AppTypography.title,
            )
            Spacer(Modifier.height(AppDimens.itemSpacing))
            Text(
                text = stringResource(2132018920),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { },
                textAlign = TextAlign.Center,
                style = AppTypography.body,
            )
            Spacer(Modifier.height(AppDimens.itemSpacing))
            // The video sits between the description and the caption as a fixed ViewSize square.
            TutorialViewHost(videoPlayer)
            Spacer(Modifier.height(AppDimens.itemSpacing))
            Text(
                text = stringResource(2132018919),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { },
                textAlign = TextAlign.Center,
                style = AppTypography.caption,
            )
        }
        Column(modifier = Modifier.contentPadding()) {
            // The third argument is a fixed identifier for the help button, distinct from the
            // close button's identifier.
            CountBadgeButton(
                Modifier.fillMaxWidth(),
                stringResource(2132017709),
                "bleChargingSessionTutorialGetHelpButton",
                onGetHelpClick,
                count = 2131231140,
            )
            Spacer(Modifier.height(AppDimens.itemSpacing))
            // Closing only forwards to onDismissRequest, and the player is not stopped or released
            // here.
            TaggedButton(
                Modifier.fillMaxWidth(),
                stringResource(2132017383),
                "bleChargingSessionTutorialCloseButton",
                { onDismissRequest() },
                color = AppColors.closeButton,
            )
            // The trailing spacer keeps a gap below the close button at the bottom of the screen.
            Spacer(Modifier.height(AppDimens.itemSpacing))
        }
    }
}

/**
 * The factory builds a controller-less player view for the given player; the caller owns the
 * player and releases it.
 */
@Composable
fun TutorialViewHost(videoPlayer: Player?) {
    Box(modifier = Modifier.background(AppColors.videoBackground)) {
        // The factory runs once, when the view is created. The update block runs again when
        // recomposition supplies a new videoPlayer, so a player swapped in later still gets
        // attached to the same view.
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    player = videoPlayer
                    // With the controller off, no playback controls appear on the video.
                    useController = false
                    setBackgroundColor(context.getColor(2131100636))
                }
            },
            update = { view -> view.player = videoPlayer },
            modifier = Modifier
                .size(ViewSize, ViewSize)
                .semantics { }
                .background(AppColors.videoBackground),
        )
        // Drawn on top of the hosted view, same size as it.
        Canvas(modifier = Modifier.size(ViewSize, ViewSize)) { }
    }
}

/**
 * Shared by the player view and the overlay canvas so they stay the same size, and changing it
 * resizes both.
 */
val ViewSize = 200.dp
