/*
 * Builds the content for one lazy-list item: the index picks its breaker group, which is drawn as
 * a removable row followed by a full-width separator.
 */
package app.dpo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.panel.model.BreakerGroup
import app.panel.status.ShowSeparator

fun BreakerGroupItem(
    breakerGroups: List<BreakerGroup>,
    onRemoveClick: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val breakerGroup = breakerGroups[index]
        RemovableBreakerGroupRow(breakerGroup, onRemoveClick)
        ShowSeparator(Modifier.fillMaxWidth())
}
