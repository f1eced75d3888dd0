/*
 * Draws a horizontal progress tracker: a row of circular indicators joined by thin connectors,
 * with a row of step titles beneath. ProgressSteps walks the list twice, once for the indicator
 * row and once for the titles. ProgressStepIndicator picks each circle's look from the step's
 * status, and ProgressConnector draws the bar between neighbours. Spacers of the theme's medium
 * height frame the tracker above and below.
 */
package app.panel.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun ProgressSteps(modifier: Modifier, list: List<ProgressStep>) {
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(Modifier.height(AppDimens.medium))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // A connector follows every step except the last, so n steps give n - 1 connectors. An
            // empty list leaves both rows empty.
            list.forEachIndexed { index, progressStep ->
                ProgressStepIndicator(Modifier.size(AppDimens.medium), progressStep)
                if (index != list.size - 1) {
                    // All connectors get the same weight, so they split the width left after the
                    // fixed-size circles equally. For example, with 4 steps each connector gets
                    // weight 0.25, and the three connectors take a third of that space each.
                    val width = 1f / list.size
                    // The horizontal padding insets the 2 dp bar, because the background is added
                    // after it in ProgressConnector. This leaves small gaps beside each circle.
                    val modifier2 = Modifier.weight(width).height(2.dp).padding(horizontal = 2.dp)
                    ProgressConnector(modifier2)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // Titles are spread with SpaceEvenly and are not tied to the circle positions above.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            for (step in list) {
                Text(text = step.stepTitle, color = AppColors.stepTitle, style = AppTypography.stepTitle)
            }
        }
        Spacer(Modifier.height(AppDimens.medium))
    }
}

@Composable
fun ProgressConnector(modifier: Modifier) {
    val connectorModifier = modifier.background(Color(0xFFD6D6E1), RectangleShape)
    Box(connectorModifier)
}

@Composable
fun ProgressStepIndicator(modifier: Modifier, progressStep: ProgressStep) {
    when (progressStep.stepStatus) {
        ProgressStep.StepStatus.INCOMPLETE -> {
            // The inner box reuses the passed modifier and so has the same size. Its 2 dp padding
            // shrinks the painted inner fill, leaving the outer color visible as a ring.
            Box(modifier = modifier.background(Color(0xFFD6D6E1), CircleShape)) {
                Box(modifier.padding(2.dp).background(AppColors.stepInnerFill, CircleShape))
            }
        }
        ProgressStep.StepStatus.IN_PROGRESS -> {
            // In-progress and complete steps are solid circles, each in its own fixed color.
            val strokedModifier = modifier.background(Color(0xFFEEAB00), CircleShape)
            Box(strokedModifier)
        }
        ProgressStep.StepStatus.COMPLETE -> {
            val strokedModifier2 = modifier.background(Color(0xFF58AF00), CircleShape)
            Box(strokedModifier2)
        }
    }
}
