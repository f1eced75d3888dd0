/*
 * Draws a status icon in Compose for a LoadingStatus: a retry drawable for NONE, a spinner for
 * LOADING, another drawable for LOADED, and a tinted retry drawable with a cross layered on top
 * for FAILED. The caller's modifier is applied to every image, and testTagString is attached as a
 * semantics test tag so UI tests can find the indicator.
 */
package app.panel.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import app.ui.theme.AppColors
import com.elmetec.android.xealnfc.R

@Composable
fun StatusIndicator(
    modifier: Modifier,
    testTagString: String,
    loadingStatus: LoadingStatus,
) {
    when (loadingStatus) {
        LoadingStatus.NONE -> {
            Image(
                painter = painterResource(R.drawable.ic_arrows_retry),
                contentDescription = "",
                modifier = modifier.semantics { testTag = testTagString },
                alignment = Alignment.Center
            )
        }

        LoadingStatus.LOADING -> {
            // The spinner gets the modifier without a semantics block, so tests cannot find it by
            // testTagString.
            LottieSpinnerPrimary(modifier)
        }

        LoadingStatus.LOADED -> {
            Image(
                painter = painterResource(R.drawable.ic_add_network_inside),
                contentDescription = "",
                modifier = modifier.semantics { testTag = testTagString },
                alignment = Alignment.Center
            )

        }

        LoadingStatus.FAILED -> {
            // Tinted icon with a cross drawn over it
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The tint recolors only this retry icon with the failed color; the cross keeps
                // its own colors.
                Image(
                    painter = painterResource(R.drawable.ic_arrows_retry),
                    contentDescription = "",
                    modifier = modifier.semantics { testTag = testTagString },
                    alignment = Alignment.Center,
                    colorFilter = ColorFilter.tint(AppColors.failedTint)
                )

                // The modifier sits on each image rather than on the Box, so both images take the
                // same size and both carry testTagString.
                Image(
                    painter = painterResource(R.drawable.ic_icon_cross),
                    contentDescription = "",
                    modifier = modifier.semantics { testTag = testTagString },
                    alignment = Alignment.Center
                )
            }
        }
    }
}
