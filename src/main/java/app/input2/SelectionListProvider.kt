/*
 * A zero-argument thunk that reads selectionsState afresh on every call, so it always returns the
 * current rectangles, or null when no holder was given.
 */
package app.input2

import functions.Thunk
import geometry.Rect
import runtime.MutableStateHolder

internal class SelectionListProvider(val selectionsState: MutableStateHolder<List<Rect>>?) :
    kotlin.jvm.internal.Lambda<List<Rect>?>(0),
    Thunk {
    override fun invoke(): List<Rect>? {
        return selectionsState?.value
    }
}
