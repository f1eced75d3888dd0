/*
 * Renders the breaker map setup screen, which is a top bar with the location name, panel and
 * breaker labels, a scrollable list of breaker groups and two action buttons. Each list row is a
 * BreakerGroupItem whose tap reports that group's breakerId through onBreakerClick, and the two
 * buttons call their own callbacks. The screens keep no state; every user action is passed up to
 * the caller through the lambdas they receive.
 */
package app.dpo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.panel.model.BreakerGroup
import app.panel.status.SubtitleText
import app.panel.status.BackArrowTopBar
import app.panel.status.LazyColumnWithGradient
import app.panel.status.CountBadgeButton
import app.panel.status.ColoredButton
import app.panel.status.TitleText
import app.panel.status.withHorizontalPadding
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

// Sample breaker groups
val breakerGroups = listOf(
    BreakerGroup("1", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("2", "C", "Charger 2, Charger 3", "D"),
    BreakerGroup("19", "Breaker B", "Charger 1, Charger 3, Charger 5, Charger 6, Charger 7", "Panel A"),
    BreakerGroup("3", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("4", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("5", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("6", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("7", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("8", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("9", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("10", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("11", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("12", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("13", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("14", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("15", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("16", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("17", "Breaker B", "Charger 1", "Panel A"),
    BreakerGroup("18", "Breaker B", "Charger 1", "Panel A")
)

/**
 * Makes the whole full-width row tappable by attaching clickable to the panel's modifier, and
 * reports breakerGroup.breakerId, the same value the list uses as the item key. The panel receives
 * an empty content lambda.
 */
@Composable
fun BreakerGroupItem(
    breakerGroup: BreakerGroup,
    onBreakerClick: (String) -> Unit,
) {
    // Because padding comes before clickable in the chain, the horizontal margin lies outside the
    // touch target, so only the padded inner area responds to taps.
    BreakerGroupPanel(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = AppDimens.m)
            .clickable { onBreakerClick(breakerGroup.breakerId) },
        breakerGroup = breakerGroup,
        content = {}
    )
}

// Breaker map screen
@Composable
fun MapSetupScreen(
    locationName: String,
    onBackClick: () -> Unit,
    breakerGroupList: List<BreakerGroup>?,
    onBreakerClick: (String) -> Unit,
    onContinueToNetworkSetupClick: () -> Unit,
    onConnectToChargerClick: () -> Unit,
) {
    // Stacks the top bar, the two labels and a spacer, then gives the rest of the height to the
    // body column.
    Column {
        // The arguments are positional: the chevron drawable, a null, the back callback, a no-op
        // lambda, a test tag, an empty string and locationName. Reordering them changes what each
        // one means.
        BackArrowTopBar(
            R.drawable.ic_chevron_left,
            null,
            onBackClick,
            {},
            "mapSetupBackArrow",
            "",
            locationName
        )
        // Section labels
        SubtitleText(
            subtitle = stringResource(id = R.string.label_panel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.m)
                .padding(bottom = AppDimens.s),
        )
        TitleText(
            title = stringResource(id = R.string.breaker),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.m),
        )
        // Separates the labels from the list.
        Spacer(modifier = Modifier.height(AppDimens.l))
        // fillMaxSize claims all the height left under the labels, and the weighted list and the
        // button column share it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // Breaker list
            LazyColumnWithGradient(
                Modifier.withHorizontalPadding(),
                true,
                Modifier.weight(0.5f)
            ) {
                // orEmpty turns a null breakerGroupList into an empty list, so the list shows no
                // rows instead of failing. Keying by breakerId keeps each row's identity across
                // updates, and breakerIds must be unique because LazyColumn throws on duplicate
                // keys.
                items(breakerGroupList.orEmpty(), key = { it.breakerId }) { breakerGroup ->
                    BreakerGroupItem(breakerGroup, onBreakerClick)
                }
            }
            // Wrapping content height keeps the text and buttons at their natural size. The
            // weighted list is measured after them and gets the space that remains.
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Small gap between the list and the instruction text.
                Spacer(modifier = Modifier.height(AppDimens.s))
                // Instruction text
                Text(
                    text = stringResource(id = R.string.press_breaker_to_connect),
                    modifier = Modifier
                        .fillMaxWidth()
                        .withHorizontalPadding(),
                    style = TextStyle(
                        color = AppColors.BodyText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppTypography.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )
                // Gap between the instruction text and the first button.
                Spacer(modifier = Modifier.height(AppDimens.s))
                // Connect to charger button
                ColoredButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .withHorizontalPadding(),
                    text = stringResource(id = R.string.connect_to_charger),
                    testTagValue = "ConnectToChargerButton",
                    onClick = onConnectToChargerClick,
                )
                // Gap between the two buttons.
                Spacer(modifier = Modifier.height(AppDimens.s))
                // Continue to Network Setup button - primary/main button
                CountBadgeButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .withHorizontalPadding()
                        .padding(bottom = AppDimens.m),
                    text = "Continue to Network Setup",
                    testTagValue = "ContinueToNetworkSetupButton",
                    onClick = onContinueToNetworkSetupClick,
                )
                // Adds to the bottom padding of the last button, so the column ends with extra
                // space below it.
                Spacer(modifier = Modifier.height(AppDimens.s))
            }
        }
    }
}
