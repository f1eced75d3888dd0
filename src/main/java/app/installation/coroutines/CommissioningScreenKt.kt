/*
 * Renders the charger commissioning status screen. CommissioningScreen collects four resource-id
 * StateFlows from CommissioningViewModel and passes their current values to CommissioningContent,
 * which draws an icon, a title, a body text and an optional action button. Each new id emitted by
 * the view model recomposes the screen with the matching resources. A button press only publishes
 * Unit on the view model's continueEvent.
 */
package app.installation.coroutines

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.panel.status.CountBadgeButton
import app.panel.status.IconMessageDialog
import app.panel.status.LottieSpinnerSecondary
import app.panel.status.withHorizontalPadding
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Stateless: everything shown comes from the resource ids passed in, so the same layout serves the
 * progress, success and failure states.
 */
@Composable
fun CommissioningContent(@DrawableRes iconId: Int, @StringRes titleId: Int, @StringRes bodyId: Int, @StringRes buttonTextId: Int, onActionButtonClicked: () -> Unit) {
    // SpaceEvenly spreads the three children (dialog, message block, button or placeholder) with
    // equal gaps over the available height.
    Column(
        modifier = Modifier.padding(AppDimens.screenPadding),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        IconMessageDialog()
        Column(
            modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The in-progress state shows an animated spinner instead of a static icon
            if (iconId == R.drawable.ic_activation_in_progress) {
                // The match is by plain id equality, so only that exact drawable id gets the
                // spinner and any other id is drawn as a static image.
                LottieSpinnerSecondary(
                    modifier = Modifier.size(100.dp)
                        .background(Color(0x2E20202A), RoundedCornerShape(AppDimens.cornerRadius))
                        .padding(AppDimens.iconPadding)
                )
            } else {
                // Every static icon gets the same "done" content description, whatever the id.
                Image(
                    painter = painterResource(id = iconId),
                    contentDescription = stringResource(id = R.string.done)
                )
            }
            Spacer(Modifier.height(48.dp))
            Text(
                text = stringResource(id = titleId),
                textAlign = TextAlign.Center,
                style = AppTypography.h3
            )
            Spacer(Modifier.height(AppDimens.textSpacing))
            Text(
                text = stringResource(id = bodyId),
                textAlign = TextAlign.Center,
                style = AppTypography.body
            )
        }
        // An empty button label means no button. The placeholder of buttonPlaceholderHeight keeps
        // the column's child count and spacing the same, so the icon and texts stay put when the
        // button appears or disappears.
        if (stringResource(id = buttonTextId).isEmpty()) {
            Spacer(Modifier.height(AppDimens.buttonPlaceholderHeight))
        } else {
            // The test tag lets UI tests find this button whatever its label says.
            CountBadgeButton(
                modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                text = stringResource(id = buttonTextId),
                testTagValue = "ContinueButton",
                onClick = onActionButtonClicked
            )
        }
    }
}

/**
 * Connects the view model's StateFlows to the stateless content.
 */
@Composable
fun CommissioningScreen(viewModel: CommissioningViewModel) {
    // collectAsState starts from the flow's current value, and each new emission recomposes the
    // screen with the new id.
    val iconId by viewModel.iconIdState.collectAsState()
    val titleId by viewModel.titleIdState.collectAsState()
    val bodyId by viewModel.bodyIdState.collectAsState()
    val buttonTextId by viewModel.buttonTextIdState.collectAsState()
    // remember(viewModel) keeps the same click lambda across recompositions and rebuilds it only
    // when a different view model is passed in.
    CommissioningContent(
        iconId = iconId,
        titleId = titleId,
        bodyId = bodyId,
        buttonTextId = buttonTextId,
        onActionButtonClicked = remember(viewModel) { { viewModel.continueEvent.value = Unit } }
    )
}
