/*
 * Modifiers shared by the charging screens.
 */
package app.ui.modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.ui.theme.AppDimens

/** Keeps text on a card clear of the card's edges. */
fun Modifier.cardTextModifier(): Modifier = this.padding(horizontal = AppDimens.cardPadding)
