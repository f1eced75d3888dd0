/*
 * Plain holder that pairs a ComponentHolder and a ModuleHolder with providers of PageSource and
 * ResultSource; it only stores them.
 */
package app.ui.composables;

import di.ComponentHolder;
import di.ModuleHolder;
import inject.Provider;
import pages.PageSource;
import results.ResultSource;

public final class ScreenDependencies {

    public final ComponentHolder type;
    public final ModuleHolder value;
    public final Provider<PageSource> pages;
    public final Provider<ResultSource> result;

    /**
     * The providers are taken as raw types and assigned to the typed fields unchecked.
     */
    public ScreenDependencies(ComponentHolder type, ModuleHolder value, Provider pages, Provider result) {
        this.type = type;
        this.value = value;
        this.pages = pages;
        this.result = result;
    }
}
