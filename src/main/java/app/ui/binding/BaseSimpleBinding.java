/*
 * Abstract base binding for the fragment_download_ledger_result layout that keeps only a container
 * and a divider and reserves no observable slots. Its static inflate returns DataBindingUtil's
 * binding for that layout under this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/**
 * Base binding for simple detail screens.
 */
public abstract class BaseSimpleBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    public BaseSimpleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                             ConstraintLayout container, View divider) {
        // The 0 reserves no observable slots, and SimpleDetailBinding's onFieldChange accordingly
        // always returns false.
        super(bindingComponent, root, 0);
        this.container = container;
        this.divider = divider;
    }

    /** Inflates layout fragment_download_ledger_result and returns its binding (DataBindingUtil.inflate). */
    public static BaseSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_download_ledger_result, root, attachToRoot);
    }
}
