/*
 * Shows firmware update progress: an IconMessageDialog at the top, a centered area with an image,
 * title and subtitle, then either a spinner while the update runs or a button once it finishes.
 * FirmwareUpdateScreen reads the view model's statusText, detailText and updatingState flows as
 * lifecycle-aware state and passes plain values to FirmwareUpdateContent. The one showFinish flag
 * drives all four animated sections, so the image and button appear together and the spinner and
 * bottom spacer leave together. Both callbacks set the same view model event to Unit.
 */
package app.ui.firmware

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.panel.status.IconMessageDialog
import app.panel.status.LabeledButton
import app.panel.status.LottieSpinnerSecondary
import app.panel.status.defaultBackground
import app.panel.status.withHorizontalPadding

@Composable
internal fun FirmwareUpdateScreen(viewModel: UpdatingFirmwareViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the screen.
    val textTitle by viewModel.statusText.collectAsStateWithLifecycle()
    val textDescription by viewModel.detailText.collectAsStateWithLifecycle()
    // showFinish is false until the update steps set updatingState to true at their end.
    val showFinish by viewModel.updatingState.collectAsStateWithLifecycle()

    // The description is passed by position as subtitle, and the back and button callbacks both
    // write the same event, so a listener on it cannot tell which one fired.
    FirmwareUpdateContent(title = textTitle, textDescription,
        showFinish = showFinish,
        onBackClick = {
            viewModel.events.value = Unit
        }, onGotItClick = {
            viewModel.events.value = Unit
        }
    )
}

/**
 * Takes only values and callbacks, so it can be shown without a view model.
 */
@Composable
internal fun FirmwareUpdateContent(title: String, subtitle: String,
                                   showFinish: Boolean,
                                   onBackClick: () -> Unit,
                                   onGotItClick: () -> Unit,
                                   ) {

    // SpaceEvenly spreads the free vertical space evenly between the column's children.
    Column(
        modifier = defaultBackground(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the back callback is wired; the second callback is a remembered no-op, so
        // recompositions pass the same lambda instance, and both text arguments are empty.
        IconMessageDialog(
            2131231062,
            null,
            onBackClick,
            remember { {} },
            "",
            "",
            null
        )

        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .withHorizontalPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The tinted image appears only once the update has finished.
            AnimatedVisibility(visible = showFinish) {
                Image(
                    painter = painterResource(id = 2131231141),
                    contentDescription = stringResource(2132018818),
                    alignment = Alignment.Center,
                    colorFilter = ColorFilter.tint(AppColors.accent)
                )

            }
            Spacer(Modifier.height(AppDimens.spacingL))

            Text(
                text = title,
                modifier = Modifier.wrapContentWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.title
            )

            Spacer(Modifier.height(AppDimens.spacingM))

            Text(
                text = subtitle,
                modifier = Modifier.wrapContentWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.body
            )

            Spacer(Modifier.height(AppDimens.spacingM))

            // Shown while the update runs: a 100dp rounded surface box with a 60dp spinner
            // centered in it.
            androidx.compose.animation.AnimatedVisibility(visible = !showFinish) {
                Spacer(Modifier.height(AppDimens.spacingM))

                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .background(
                            AppColors.surface, RoundedCornerShape(
                                AppDimens.spacingS
                            )
                        ), contentAlignment = Alignment.Center
                ) {
                    //The spinner
                    LottieSpinnerSecondary(modifier = Modifier.size(60.dp))

                }
            }
        }


        // The button appears only after finish, and the small spacer under it keeps it off the
        // bottom edge.
        androidx.compose.animation.AnimatedVisibility(visible = showFinish) {
            Column {
                LabeledButton(
                    modifier = Modifier.fillMaxWidth(1f).withHorizontalPadding(),
                    text = stringResource(2132017723),
                    onClick = onGotItClick
                )

                Spacer(Modifier.height(AppDimens.spacingS))
            }

        }
        // While the update runs, a 48dp gap takes the bottom place of the hidden button.
        androidx.compose.animation.AnimatedVisibility(visible = !showFinish) {
            Spacer(Modifier.height(48.dp))

        }
    }
}
