/*
 * Renders the location selection screen: a back control, a title and description, then a scrolling
 * list with one tappable row per location. LocationSelectionRoute collects the view model's
 * location state and hands it, with the view model's back and click handlers, to
 * LocationSelectionContent, which is stateless and draws only from its arguments. Tapping a row
 * passes that row's id to onLocationSelected; the back control calls onBackClick.
 */
package locationselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.elmetec.android.xealnfc.R
import app.ui.theme.AppDimens
import app.panel.location.LocationInfo
import app.panel.status.IconMessageDialog
import app.panel.status.ShowDivider
import app.panel.status.SubtitleText
import app.panel.status.TitleWithDescription
import components.screenContainer

@Composable
fun LocationSelectionRoute(viewModel: LocationSelectionViewModel) {
    // Recomposes whenever the view model publishes a new list; the state starts as the flow's
    // current value.
    val items by viewModel.locationItems.collectAsState()
    // The method references are remembered per view model so each recomposition passes the same
    // lambda instances, letting the child skip work when only items change.
    LocationSelectionContent(
        items = items,
        onBackClick = remember(viewModel) { viewModel::onBackClick },
        onLocationSelected = remember(viewModel) { viewModel::onLocationClick }
    )
}

@Composable
fun LocationSelectionContent(
    items: List<LocationItemViewModel>?,
    onBackClick: () -> Unit,
    onLocationSelected: (String) -> Unit,
) {
    Column(modifier = Modifier.screenContainer()) {
        // The second callback slot gets a remembered empty lambda, so it does nothing and keeps
        // one identity across recompositions.
        IconMessageDialog(
            R.drawable.ic_arrow_back,
            null,
            onBackClick,
            remember { {} },
            "LocationSelectionBackArrow",
            "",
            null
        )

        // Fills the area under the back control, padded at the sides by the screen padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Column {
                TitleWithDescription(
                    modifier = Modifier.wrapContentHeight(),
                    title = stringResource(R.string.location_select_title),
                    subtitle = "ChooseLocationTitle"
                )
                SubtitleText(
                    modifier = Modifier.wrapContentHeight(),
                    subtitle = stringResource(R.string.location_select_title_description)
                )

                // Only this column scrolls; the title and description above it stay in place.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    // A null list renders no rows, the same as an empty one.
                    items?.forEach { item ->
                        Spacer(Modifier.height(AppDimens.listItemSpacing))

                        // The whole row is the click target and reports the row's id, not its
                        // index or name.
                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .fillMaxWidth()
                                .clickable { onLocationSelected(item.id) },
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            LocationInfo(
                                modifier = Modifier.wrapContentWidth(),
                                location = item.name,
                                address = item.address
                            )
                            // The back arrow drawable turned around to point forward
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_back),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(AppDimens.iconSize)
                                    .rotate(180f),
                                contentScale = ContentScale.Fit
                            )
                        }

                        // Each row gets equal spacing above and below, then a full-width divider,
                        // so the last row also ends in a divider.
                        Spacer(Modifier.height(AppDimens.listItemSpacing))
                        ShowDivider(modifier = Modifier.fillMaxWidth())
                    }
                }

                // Fixed space kept below the list.
                Spacer(Modifier.height(AppDimens.contentBottomSpacing))
            }
        }
    }
}
