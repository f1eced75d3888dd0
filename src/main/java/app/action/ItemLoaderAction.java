/*
 * Returns a screen for a ManageViewModel, chosen by the kind fixed at construction. Kind 0 opens
 * an edit screen for the selected metadata entry, and any other kind returns whatever the view
 * model's initialScreen gives.
 */
package app.action;

import metadata.ScopeEntry;

public final class ItemLoaderAction implements function.Thunk {
    public final int kind;
    public final sheet.ManageViewModel viewModel;

    public ItemLoaderAction(sheet.ManageViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            sheet.ManageViewModel vm = viewModel;
            // The selection is read at invoke time, not at construction, so it reflects the latest
            // value.
            ScopeEntry mWrapperHolder = (ScopeEntry) vm.selectedMetadata.getValue();
            if (mWrapperHolder != null) {
                edit.EditState editStateHolder = edit.EditState.Factory.create(vm, mWrapperHolder);
                screen.Screen.Edit editScreen = new screen.Screen.Edit(editStateHolder);
                return editScreen;
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } else {
            sheet.ManageViewModel vm = viewModel;
            Object result = vm.initialScreen();
            return result;
        }
    }
}
