package app.dpo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.panel.model.BreakerGroup
import app.panel.status.ShowSeparator

class BreakerGroupItem(
    private val breakerGroups: List<BreakerGroup>,
    private val onRemoveClick: (String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val breakerGroup = breakerGroups[index]
        RemovableBreakerGroupRow(breakerGroup, onRemoveClick)
        ShowSeparator(Modifier.fillMaxWidth())
    }
}
