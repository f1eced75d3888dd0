package app.dpo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import app.integration.SpacerComposables
import app.ui.theme.AppDimens

class DropdownItemContentLambda(private val items: List<String>) : ComposableItemFunction {
    /**
     * Index must be within items, or the lookup throws; the scope and changed arguments go unused.
     */
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer?, changed: Int) {
        val item = items[index]
        TaggedText(Modifier.fillMaxWidth(), item, "", composer, 0x186)
        // A spacer follows every item, the last one included.
        SpacerComposables.Spacer(composer, Modifier.height(AppDimens.itemSpacing))
    }
}
