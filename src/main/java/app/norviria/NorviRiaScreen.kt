/*
 * Draws a scrollable report screen from the view model's UI state, with the Done and screenshot
 * buttons pinned below it. NorviRiaScreen collects the state and passes the view model's click
 * handlers down. NorviRiaContent builds the layout purely from its arguments. Each report line is
 * a ReportRow: a label taking one third of the width and a value taking two thirds, usually
 * separated by SectionDivider lines.
 */
package app.norviria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.panel.status.ShowDivider as AppDivider
import components.PrimaryButton
import app.panel.status.ScreenshotButton
import components.screenBackground
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun NorviRiaScreen(norviRiaViewModel: NorviRiaViewModel) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state value
    // triggers recomposition.
    val state by norviRiaViewModel.uiState.collectAsStateWithLifecycle()

    // Method references keep NorviRiaContent free of view-model types, so it can be previewed or
    // tested with a plain state and lambdas.
    NorviRiaContent(
        uiState = state,
        onDoneClick = norviRiaViewModel::onDoneClicked,
        onTakeScreenshotClick = norviRiaViewModel::onTakeScreenshotClicked
    )
}

/* ----------------------------------------------------------------
 * — Stateless UI
 * ---------------------------------------------------------------- */
@Composable
fun NorviRiaContent(
    uiState: NorviRiaUiState,
    onDoneClick: () -> Unit,
    onTakeScreenshotClick: () -> Unit,
) {
    // When status equals the placeholder, the whole if is skipped and the screen composes nothing,
    // not even the buttons.
    val status = uiState.status
    // "..." means the report data is not loaded yet
    if (status != "...")
        Column(
            modifier = Modifier.screenBackground()
                .padding(start = AppDimens.screenPadding, end = AppDimens.screenPadding),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            // weight(1f) gives this column all the height the button column does not use, so the
            // report scrolls while the buttons stay fixed at the bottom.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                Text(
                    text = stringResource(2132018309),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = AppColors.text,
                    style = AppTypography.headlineLarge
                )
                Row(Modifier.padding(vertical = 8.dp)) {
                    // The trailing comma and space are part of the name text, so the line reads as
                    // name, then location, on one row.
                    Text(text = "${uiState.name}, ", color = AppColors.text, style = AppTypography.bodyMedium)
                    Text(text = uiState.location, color = AppColors.text, style = AppTypography.bodyMedium)
                }
                ReportRow(Modifier.verticalPadding(), stringResource(2132018438), status)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132017429), uiState.connected)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132017596), uiState.evseResponds)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132017468), uiState.id)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132018123), uiState.location)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132018314), uiState.firmwareDate)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132018312), uiState.currentTime)
                SectionDivider()
                // This row shows a fixed literal rather than a state field, so it does not change
                // with the loaded data.
                ReportRow(Modifier.verticalPadding(), stringResource(2132018311), "5.0.0")
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132017685), uiState.firmwareVersion)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132018313), uiState.hardwareVersion)
                SectionDivider()
                ReportRow(Modifier.verticalPadding(), stringResource(2132018013), uiState.lastChargeDate)
                SectionDivider()
                // totalEnergyDelivered is passed as a format argument to a string resource rather
                // than shown raw.
                ReportRow(
                    Modifier.verticalPadding(),
                    stringResource(2132018884),
                    stringResource(2132018954, uiState.totalEnergyDelivered)
                )
                SectionDivider()
                // The empty value turns this row into a section heading. Its larger top padding
                // separates it from the divided rows above.
                ReportRow(
                    Modifier.padding(top = AppDimens.screenPadding, bottom = 8.dp),
                    stringResource(2132017594),
                    ""
                )
                // The rows in this group use the tighter 4.dp contentPadding and have no dividers
                // between them, unlike the rows above.
                ReportRow(contentPadding(), stringResource(2132018055), uiState.evseMfgName)
                ReportRow(contentPadding(), stringResource(2132017746), uiState.evseHwVer)
                ReportRow(contentPadding(), stringResource(2132017706), uiState.evseFwVer)
                ReportRow(contentPadding(), stringResource(2132018058), uiState.evseModelNum)
                ReportRow(contentPadding(), stringResource(2132018398), uiState.evseSerialNum)
                ReportRow(contentPadding(), stringResource(2132018054), uiState.evseMfgDate)
                ReportRow(contentPadding(), stringResource(2132017730), uiState.evseHighCurr)
                ReportRow(contentPadding(), stringResource(2132017894), uiState.evseLowCurr)
                ReportRow(contentPadding(), stringResource(2132018056), uiState.evseMidHighCurr)
                ReportRow(contentPadding(), stringResource(2132018057), uiState.evseMidLowCurr)
            }
            Column {
                PrimaryButton(
                    Modifier.fillMaxWidth().padding(vertical = AppDimens.screenPadding),
                    stringResource(2132017524),
                    "",
                    onDoneClick
                )
                // The light button colour scheme applies only inside this block, so the Done
                // button keeps the surrounding theme.
                MaterialTheme(AppColors.lightButtonScheme) {
                ScreenshotButton(Modifier.fillMaxWidth(), onTakeScreenshotClick, false)
                }
                // Leaves fixed space under the last button at the bottom edge.
                Spacer(Modifier.height(AppDimens.bottomSpacing))
            }
        }
}


/** Dikey içerik padding'i */
fun contentPadding(): Modifier =
    Modifier.padding(vertical = 4.dp)

/**
 * Every divider fills the full row width, so spacing comes only from the rows' own padding.
 */
@Composable
fun SectionDivider() =
    AppDivider(Modifier.fillMaxWidth())

/**
 * The 0.33 and 0.67 weights split the row width. For example, a 300 dp row gives about 99 dp to
 * the label and 201 dp to the value.
 */
@Composable
fun ReportRow(modifier: Modifier, label: String, value: String) =
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The label text doubles as its content description, so accessibility services read the
        // label itself.
        Text(
            text = label,
            modifier = Modifier.weight(.33f, fill = true).semantics { contentDescription = label },
            color = AppColors.text,
            lineHeight = 16.sp,
            style = AppTypography.labelMedium
        )
        // Tagging the value with its label's text lets UI tests find a value by the label shown
        // beside it.
        Text(
            text = value,
            modifier = Modifier.weight(.67f, fill = true).semantics { testTag = label },
            color = AppColors.valueText,
            fontWeight = FontWeight.SemiBold,
            style = AppTypography.labelMedium
        )
    }

/**
 * Uses the theme's rowPadding on top and bottom, which is the spacing for divided report rows.
 * contentPadding is the tighter alternative.
 */
fun Modifier.verticalPadding(): Modifier = padding(vertical = AppDimens.rowPadding)
