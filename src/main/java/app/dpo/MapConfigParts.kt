// The names the map config screen, its host and its editor use for parts that stand in the tree under other names,
// and the executor collectors its host starts.
package app.dpo

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.panel.status.LottieFullScreen
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment

/** The map config host's name for the power-grid screens' base. */
typealias LoggingFragment = DpoScreenFragment

/** The screen's name for the steps of the map config flow. */
typealias InitConfigMapViewState = MapConfigStep

/** A charger of the group being edited: id, name and max output. */
typealias ChargerInfo = ChargerDetails

/** Save from the group editor: panel name, breaker name, group (amps) and the group's chargers. */
typealias ComposableItemFunction = (String, String, String, List<ChargerDetails>) -> Unit

/** Collects the view model's state while the host's view is started. */
suspend fun ScenarioExecutor.fullScreenState(owner: MapConfigFragment) = FullScreenStateCoroutine(owner).invokeSuspend()

/** Shows each failed charger-info read as the user error [errors] maps it to (the collector reads it from [owner]). */
suspend fun ScenarioExecutor.showUserErrors(owner: MapConfigFragment, errors: () -> GetScenarioFailureUserErrorUseCase) =
    CollectFailuresForUiErrorCoroutine(owner).invokeSuspend()

@Composable
fun PrefixedTextField(modifier: Modifier, hint: String, textValue: TextFieldValue, onTextValueChanged: (TextFieldValue) -> Unit,
                      focusRequester: FocusRequester, enabled: Boolean = true, visualTransformation: VisualTransformation) =
    PlainTextField(modifier, hint, textValue, onTextValueChanged, focusRequester, enabled = enabled, visualTransformation = visualTransformation)

@Composable
fun InputTextField(modifier: Modifier, label: String, hint: String, textValue: String, onTextValueChanged: (String) -> Unit,
                   focusRequester: FocusRequester, keyboardOptions: KeyboardOptions, enabled: Boolean) =
    LabeledTextField(modifier, label, hint, textValue, onTextValueChanged, focusRequester, keyboardOptions, enabled)

/** Shown while the charger's information is read. */
@Composable
fun ConnectingScreen() = LoadingIndicator(stringResource(R.string.connect_to_charger))

/** Shown for a moment once the charger's information has been read. */
@Composable
fun SuccessScreen() = LottieFullScreen()
