// The names the power-grid group editor uses for the buttons, dialogs and headings the screens already have.
package app.panel.status

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** An outlined button in [color] (delete, remove). */
@Composable
fun ActionButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, color: Color) =
    BorderedButton(modifier, text, testTag, onClick, color)

@Composable
fun CompactActionButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, color: Color) =
    BorderedButton(modifier, text, testTag, onClick, color)

@Composable
fun PrimaryButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, enabled: Boolean) =
    SolidButton(modifier, text, testTag, onClick, enabled)

@Composable
fun ConfirmationDialog(title: String, message: String? = null, confirmText: String, dismissText: String, onConfirm: () -> Unit,
                       onDismiss: () -> Unit) =
    TwoButtonDialog(title, message, confirmText, dismissText, onConfirm, onDismiss)

@Composable
fun InfoDialog(title: String, message: String, buttonText: String, onDismiss: () -> Unit) =
    OneButtonDialog(title, message, buttonText, onClick = onDismiss)

@Composable
fun ScreenTitle(modifier: Modifier, title: String, subtitle: String) = TitleWithDescription(modifier, title, subtitle)

@Composable
fun ScreenToolbar(iconRes: Int, actionIcon: Int?, onBackClick: () -> Unit, onActionClick: () -> Unit, testTag: String,
                  actionText: String, title: String?) =
    BackArrowTopBar(iconRes, actionIcon, onBackClick, onActionClick, testTag, actionText, title)

@Composable
fun SectionDivider(modifier: Modifier) = ShowDivider(modifier)

fun Modifier.fullWidthButton() = fillWidth()
