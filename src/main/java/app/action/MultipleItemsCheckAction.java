/*
 * Answers one of two questions about a ManageViewModel, chosen by kind. Kind 0 returns the result
 * of calling f on the selected entry's stripe intent. Any other kind reports whether the list
 * state holds more than one item.
 */
package app.action;

import java.util.List;

import metadata.ScopeEntry;

public final class MultipleItemsCheckAction implements function.Thunk {
    public final int kind;
    public final sheet.ManageViewModel viewModel;

    public MultipleItemsCheckAction(sheet.ManageViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            sheet.ManageViewModel mLocalInfo = viewModel;
            Object tMem = mLocalInfo.selectedMetadata.getValue();
            if (tMem != null) {
                Object itemsData = ((ScopeEntry) tMem).stripeIntent.f();
                return itemsData;
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } else {
            sheet.ManageViewModel vm = viewModel;
            Object mMore = vm.listState.items.getValue();
            // An empty or single-item list gives false and two or more give true; the state's
            // value must be a List, or the cast fails.
            Boolean n = ((List) mMore).size() > 1;
            return n;
        }
    }

}
