package app.ui.dropdown;

import runtime.MutableStateHolder;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Hides the popup and, while {@link #index} is still within the item list,
 * emits it to the view model's reset flow.
 */
public final class ResetItemAction implements Thunk {
    public final PermissionStatus viewModel;
    public final int index;
    public final MutableStateHolder visibleState;

    public ResetItemAction(PermissionStatus viewModel, int index, MutableStateHolder visibleState) {
        this.viewModel = viewModel;
        this.index = index;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke() {
        // The popup is hidden on every call, even when the index no longer fits and nothing is
        // emitted.
        visibleState.setValue(Boolean.FALSE);
        // The index may be stale if the list shrank after this action was built; emitting it then
        // would reach past the end.
        if (index < viewModel.items.size()) {
            viewModel.resetFlow.tryEmit(null, index);
        }
        return Unit.INSTANCE;
    }
}
