package app.dpo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.panel.status.LabeledText
import app.ui.theme.AppDimens

/**
 * Index must be within items, or the lookup throws.
 */
fun DropdownItemContentLambda(items: List<String>): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        LabeledText(Modifier.fillMaxWidth(), item, "")
        // A spacer follows every item, the last one included.
        Spacer(Modifier.height(AppDimens.itemSpacing))
}
