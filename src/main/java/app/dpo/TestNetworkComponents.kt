// Pieces the test-network screen names that the tree lacked, written from its calls and built from the neighbouring
// install screen's parts (TitledSection, DropdownField, StatusLabel, ProgressDialog).
package app.dpo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.panel.model.INetworkCharger
import app.panel.status.ProgressDialog
import app.panel.status.removeSpaces
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/** A dropdown choice: the neighbouring screens' dropdown item. */
typealias DropdownOption = XealDropdownMenuItem

/** A spinner with a line of text under it, filling the screen. */
@Composable
fun LoadingIndicator(text: String) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Spacer(Modifier.height(AppDimens.spacing))
        Text(text, Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = AppTypography.body)
    }
}

/** A modal spinner with a line of text. */
@Composable
fun LoadingDialog(text: String) {
    ProgressDialog()
    LoadingIndicator(text)
}

@Composable
fun LoadingOverlay() = ProgressDialog()

/** A cover: a title, its bullet points, then [content]. */
@Composable
fun GenericCoverComposable(title: String, bulletPoints: List<String>, content: @Composable ColumnScope.() -> Unit) =
    TitledSection(title, bulletPoints.map { point -> @Composable { SpanningText(Modifier.fillMaxWidth(), point, point.removeSpaces()) } }, content)

@Composable
fun SelectionDropdown(
    modifier: Modifier,
    label: String,
    options: List<DropdownOption>,
    selectedOption: DropdownOption?,
    onOptionSelected: (DropdownOption) -> Unit,
) = DropdownField(modifier, label, items = options, selectedItem = selectedOption, onDropdownSelected = { onOptionSelected(options[it]) })

fun Modifier.coverButton() = paddedSection()

/** A charger of the network under test with its test status. */
@Composable
fun ChargerTestItem(charger: INetworkCharger) = StatusLabel(charger.chargerName, charger.loadingStatus.value)
