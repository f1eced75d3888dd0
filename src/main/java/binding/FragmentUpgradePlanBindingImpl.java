package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import upgrade.di.UpgradePlanViewModel;

/** Binds layout fragment_upgrade_plan (tag "layout/fragment_upgrade_plan_0"): variable item holds the view model; the plan's
 *  name, its price, and the action button's label (the price in the button pattern) follow the view model's LiveData. */
public final class FragmentUpgradePlanBindingImpl extends databinding.FragmentUpgradePlanBindingBinding {

    // view id -> slot in the bindings array; slot 0 is the layout's root
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.list_view, 1);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.action_button, 2);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.title_text, 3);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.price_text, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentUpgradePlanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentUpgradePlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (androidx.recyclerview.widget.RecyclerView) bindings[1],
                (android.widget.Button) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setItem(Object value) {
        this.mItem = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    // Fields 0 and 1 (the plan name and the price) mark the texts for a rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        UpgradePlanViewModel vm = mItem instanceof UpgradePlanViewModel ? (UpgradePlanViewModel) mItem : null;
        LiveData<Integer> name = vm != null ? vm.getPlanNameRes() : null;
        LiveData<String> price = vm != null ? vm.getPriceText() : null;
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, price);
        Integer nameRes = name != null ? name.getValue() : null;
        titleText.setText(nameRes != null && nameRes != 0 ? getRoot().getContext().getString(nameRes) : null);
        String priceValue = price != null ? price.getValue() : null;
        TextViewBindingAdapter.setText(priceText, priceValue);
        TextViewBindingAdapter.setText(actionButton, priceValue == null ? null
                : getRoot().getContext().getString(com.elmetec.android.xealnfc.R.string.button_with_argument, priceValue));
    }
}
