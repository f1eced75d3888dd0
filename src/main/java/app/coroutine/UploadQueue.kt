/*
 * Shows the upload queue as a dialog listing each queued item with its status. UploadQueueRoute
 * collects the view model's pendingEvents as lifecycle-aware state and hands the list to
 * UploadQueueDialog. The dialog shows a title and subtitle, then either EmptyQueueState or one
 * UploadQueueItemRow per item, and ends with a close button that calls closeUploadQueue on the
 * view model. The file-level opt-in allows testTagsAsResourceId, which exposes test tags as
 * resource IDs for UI automation.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.coroutine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.PrimaryButton as AppButton
import app.panel.status.LazyColumnWithGradient
import components.XealDialog
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.profile.ProfileViewModel
import app.profile.UploadQueueItem
import app.profile.UploadStatus

/**
 * Shown only when the queue list is empty: one centered, full-width label with the same secondary
 * style as the dialog subtitle.
 */
@Composable
internal fun EmptyQueueState() {
    Text(
        text = stringResource(2132018170),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true }
            .padding(top = 8.dp, bottom = AppDimens.verticalPadding),
        color = AppColors.secondaryText,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        style = AppTypography.styles.labelMedium,
    )
}

@Composable
internal fun UploadQueueDialog(
    onDismissRequest: () -> Unit,
    list: List<UploadQueueItem>,
) {
    // The dialog gets an empty lambda for its own dismiss request, so that request does nothing
    // here. Closing goes only through the button below, which calls onDismissRequest.
    XealDialog(onDismissRequest = {}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.horizontalPadding),
        ) {
            Text(
                text = stringResource(2132018947),
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                color = AppColors.primaryText,
                lineHeight = 24.sp,
                style = AppTypography.styles.headlineLarge,
            )
            Text(
                text = stringResource(2132018948),
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .padding(top = 8.dp, bottom = AppDimens.verticalPadding),
                color = AppColors.secondaryText,
                lineHeight = 16.sp,
                style = AppTypography.styles.labelMedium,
            )
            // An empty list renders the placeholder text instead of an empty scrolling area.
            if (list.isEmpty()) {
                EmptyQueueState()
            } else {
                // Modifier.weight is built in this Column's scope and passed in. With fill =
                // false, a child can take at most the height left after the other children without
                // being stretched to fill it, so the close button keeps its space below the list.
                LazyColumnWithGradient(
                    Modifier.fillMaxSize(),
                    true,
                    Modifier.weight(1f, fill = false),
                ) {
                    // Each element becomes its own lazy item, so rows are composed only as they
                    // scroll into view. No keys are given, so items are matched by position.
                    list.forEach { uploadQueueItem ->
                        item { UploadQueueItemRow(uploadQueueItem) }
                    }
                }
            }
            // The test tag "uploadQueueClose" identifies this button in UI tests.
            AppButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.horizontalPadding),
                stringResource(2132017383),
                "uploadQueueClose",
                onDismissRequest,
            )
        }
    }
}

@Composable
internal fun UploadQueueRoute(viewModel: ProfileViewModel) {
    // Starts from emptyList(), so the first frames show the empty state until the flow emits.
    // Collection follows the lifecycle and pauses while the screen is not active.
    val uploadQueue by viewModel.pendingEvents.collectAsStateWithLifecycle(emptyList())
    UploadQueueDialog(
        { viewModel.closeUploadQueue() },
        uploadQueue,
    )
}

@Composable
internal fun UploadQueueItemRow(uploadQueueItem: UploadQueueItem) {
    // The label takes all width left by weight(1f), and the status indicator keeps its natural
    // size at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Text is the resource prefix, " - ", then the item's label, cut to two lines.
        Text(
            text = "${stringResource(2132018309)} - ${uploadQueueItem.label}",
            modifier = Modifier
                .weight(1f)
                .semantics { testTag = uploadQueueItem.label }
                .padding(end = AppDimens.horizontalPadding),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp,
            maxLines = 2,
            style = AppTypography.styles.labelMedium,
        )
        Box {
            when (uploadQueueItem.status) {
                // PENDING shows a literal "Pending" text in the pending colour.
                UploadStatus.PENDING -> Text(
                    text = "Pending",
                    modifier = Modifier
                        .wrapContentSize()
                        .semantics { testTag = uploadQueueItem.label },
                    color = AppColors.pendingStatus,
                    lineHeight = 16.sp,
                    style = AppTypography.styles.labelMedium,
                )
                // COMPLETED shows a checkmark image, and its content description gives screen
                // readers a spoken label.
                UploadStatus.COMPLETED -> Image(
                    painter = painterResource(2131231091),
                    contentDescription = "Upload completed checkmark",
                    modifier = Modifier.semantics { testTag = uploadQueueItem.label },
                    alignment = Alignment.Center,
                )
                // Other statuses show no indicator.
                else -> {}
            }
        }
    }
}
