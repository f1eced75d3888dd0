/*
 * Base binding that holds two TextViews and a BenefitItem vm field for a subclass to fill. It
 * registers no observables (it passes 0 to ViewDataBinding) and has no binding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import upgrade.di.BenefitItem;

public abstract class TextPairBinding extends androidx.databinding.ViewDataBinding
{
    public final TextView primaryText;
    public final TextView secondaryText;
    public BenefitItem vm;

    public TextPairBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final TextView primary, final TextView secondary) {
        super(dataBindingComponent, view, 0);
        this.primaryText = primary;
        this.secondaryText = secondary;
    }
}
