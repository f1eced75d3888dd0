package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.ui.theme.AppDimens

/** Adds the screens' standard bottom padding (AppDimens.bottomPadding). */
fun Modifier.withBottomPadding(): Modifier = this.padding(bottom = AppDimens.bottomPadding)
