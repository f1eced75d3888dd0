/*
 * Acts as a semantics block: invoking it passes width and brush through RangeUtils.coerceIn,
 * converts the result to Float, and sets RangeInfo(result, brush) under SemanticsKeys.rangeInfo.
 */
package app.ui.border

import ranges.RangeUtils
import ranges.ValueRange
import semantics.RangeInfo
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

class BorderStrokeLambda(val width: Float, val brush: ValueRange) : (SemanticsReceiver) -> Unit {
    override fun invoke(scope: SemanticsReceiver) {
        scope.set(SemanticsKeys.rangeInfo, RangeInfo(
            (RangeUtils.coerceIn(width, brush) as Number).toFloat(),
            brush,
        ))
    }
}
