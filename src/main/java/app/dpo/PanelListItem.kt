/*
 * Lazy-list item renderer. For the given index it looks up that network, draws its row with the
 * shared click handler, and then adds a spacer of the theme's list-item height.
 */
package app.dpo

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import app.ui.theme.AppDimens
import app.panel.model.NetworkInNetworkSetup
import androidx.compose.runtime.Composer

class PanelListItem(
    private val items: kotlin.collections.List<NetworkInNetworkSetup>,
    private val onItemClick: (NetworkInNetworkSetup) -> Unit
) : (
    LazyItemScope, @ParameterName(name = "index") Int, Composer, @ParameterName(name = "changed") Int
) -> Unit {
    override fun invoke(
        p1: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must be inside items, so the lazy list's item count has to match this list's
        // size.
        val item: NetworkInNetworkSetup = items[index]
        // The row and spacer sit in one replaceable group, and start and end calls must stay
        // paired.
        composer.startReplaceableGroup(1036607229)
        NetworkRow(item = item, onClick = onItemClick)
        Spacer(composer, Modifier.height(AppDimens.listItemSpacing))
        composer.endReplaceableGroup()
    }
}
