/*
 * Builds the profile page as a single vertically scrolling column on the surface color. It reads
 * only its parameters and holds no state of its own. The optional pieces appear only when their
 * inputs allow: the message, title and subtitle when non-empty, the upload-queue item when
 * showBanner is true, and the send-logs button when showLogs is true. Menu rows are delegated to
 * ProfileItems with the callbacks lambda, and each button forwards straight to its own callback.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.provider2.ChargerListAdapter.ProfileItemModel
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R
import components.screenPadding

/**
 * The profile page: greeting and upload-queue icon on top, the user title, the menu items, the
 * tutorial buttons, the optional send-logs link and the version footer.
 */
@Composable
fun ProfileScreen(
    title: String?,
    items: List<ProfileItemModel>,
    callbacks: (ProfileItemModel) -> Unit,
    onProfileTutorial: () -> Unit,
    onTutorialSkip: () -> Unit,
    showLogs: Boolean,
    onSendLogs: () -> Unit,
    subtitle: String?,
    message: String?,
    showBanner: Boolean,
    bannerCompact: Boolean,
    onBannerDismiss: () -> Unit,
) {
    // Each child starts from the bare Modifier rather than the column's chain, so no size or
    // padding settings leak between elements.
    val base = Modifier
    // screenPadding sits outside verticalScroll, so the padding stays in place while the content
    // scrolls inside it. The empty semantics blocks add semantics nodes that carry no properties.
    Column(
        modifier = base
            .fillMaxSize()
            .background(AppColors.surface, RectangleShape)
            .semantics { }
            .screenPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(base.height(72.dp))

        // SpaceBetween pushes the message to the start and the upload item to the end. When only
        // one of them is shown, it sits at the start.
        Row(
            modifier = base.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both null and "" skip the message; otherwise it is inserted into the profile_message
            // format string and cut to two lines.
            if (!message.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.profile_message, message),
                    modifier = base.semantics { },
                    maxLines = 2,
                    style = AppTypography.messageStyle
                )
            }
            if (showBanner) {
                // bannerCompact and onBannerDismiss pass straight through to the upload-queue
                // item.
                UploadQueueItem(bannerCompact, onBannerDismiss)
            }
        }

        // A null or empty title leaves no gap, because its padding belongs to the Text itself.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = base.padding(top = 8.dp, bottom = AppDimens.largeSpacing).semantics { },
                style = AppTypography.titleStyle
            )
        }

        ProfileItems(items, callbacks)

        // enabled is fixed to true, so this button and the two below it can always be tapped.
        Button(
            onClick = onProfileTutorial,
            modifier = base
                .fillMaxWidth()
                .padding(top = AppDimens.largeSpacing, bottom = AppDimens.smallSpacing)
                .testTag("profileViewTutorial"),
            enabled = true
        ) {
            Icon(painterResource(R.drawable.ic_tutorial), contentDescription = null)
            Text(stringResource(R.string.view_tutorial))
        }

        // Uses its own test tag, distinct from the tutorial button above.
        OutlinedButton(
            onClick = onTutorialSkip,
            modifier = base.fillMaxWidth().semantics { }.testTag("profileTutorialSkip"),
            enabled = true
        ) {
            // The skip button's label comes from profile_view_tutorial, while the button above
            // uses view_tutorial.
            Text(stringResource(R.string.profile_view_tutorial))
        }

        // The "Send Logs" label is a literal rather than a string resource, so it does not change
        // with the app's language.
        if (showLogs) {
            TextButton(onClick = onSendLogs, modifier = base.fillMaxWidth(), enabled = true) {
                Text("Send Logs")
            }
        }

        // The subtitle is centered across the full width. Its padding follows fillMaxWidth, so it
        // adds space inside that width.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                modifier = base.fillMaxWidth().semantics { }.padding(vertical = AppDimens.largeSpacing),
                color = AppColors.captionColor,
                textAlign = TextAlign.Center,
                style = AppTypography.default.caption
            )
        }
    }
}
