/*
 * Draws one row of a lazy list: for each index it looks up a breaker group and shows it with a
 * click handler, followed by a separator. The composer bit flags decide whether the row is drawn
 * again or skipped. The click lambda is cached in the composer between runs.
 */
package app.dpo

import androidx.compose.foundation.layout.d
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.panel.model.BreakerGroup
import app.panel.status.ShowSeparator

class TestItemContent(
    private val items: List<BreakerGroup>,
    private val onItemClick: (context: String, panelId: String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Skip the item when neither the scope nor the index changed.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is drawn unless the masked flags equal exactly 146. For example, changed=0 with
        // scope and index both unchanged gives dirty=2|16=18, and 18&0x93=18, which is not 146, so
        // it is drawn.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // Throws if the index is outside the items list.
            val group = items[index]
            composer.startReplaceGroup(262806607)
            composer.startReplaceGroup(5004770)
            val onItemClick = this.onItemClick
            val invalid = composer.changed(onItemClick)
            var onClick = composer.rememberedValue()
            // The cached lambda is rebuilt only when no value has been stored yet or the
            // onItemClick instance has changed, so an unchanged handler keeps the same lambda.
            if (invalid || onClick === Composer.Empty) {
                onClick = { context: String, panelId: String -> onItemClick(context, panelId) }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val rememberedOnClick = onClick as (String, String) -> Unit
            // Closes the inner group opened for the remembered lambda; the outer group stays open
            // until after the separator.
            composer.endReplaceGroup()
            BreakerGroupRow(
                group,
                rememberedOnClick,
                composer,
                0,
            )
            ShowSeparator(
                Modifier.d(1f),
                composer,
                6,
            )
            composer.endReplaceGroup()
        } else {
            // Reuses the row drawn last time without running its body.
            composer.skipToGroupEnd()
        }
    }
}
