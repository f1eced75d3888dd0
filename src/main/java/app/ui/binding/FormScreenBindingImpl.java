/*
 * Concrete form-screen binding. mapBindings fills a twenty-slot array from the root and the ids in
 * sViewsWithIds. The private constructor then casts eleven of those slots into the base fields,
 * clears the root layout's tag and requests one rebind. With no variables or observed fields,
 * executeBindings only clears the dirty word, so hasPendingBindings is true only between an
 * invalidation and that clear.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.DataBindingComponent;

public final class FormScreenBindingImpl extends FormScreenBinding
{

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;


    public FormScreenBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root
        )
    {
        // Twenty slots: 0 is the root, and 1 to 19 each come from one id in sViewsWithIds.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 20, null, sViewsWithIds));
    }

    private FormScreenBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root,
        Object[] bindings
        )
    {
        // Kept slots: title 16, root 0, action button 4, divider 1, content frame 18, animation
        // 19, primary button 17, auto-fill input 9, helper 10, text field 14 and error 15. Slots
        // 2, 3, 5 to 8 and 11 to 13 are located but not stored.
        super(dataBindingComponent, root, (TextView) bindings[16]
        , (ConstraintLayout) bindings[0],
            (Button) bindings[4]
        , (View) bindings[1],
            (FrameLayout) bindings[18]
        , (LottieAnimationView) bindings[19],
            (PrimaryButton) bindings[17]
        , (AutoFillableTextInput) bindings[9],
            (TextView) bindings[10]
        , (TextInputEditText) bindings[14],
            (TextView) bindings[15]
        );

        this.mDirtyFlags = -1L;

        // Only the root is untagged, as it is the one slot not taken from sViewsWithIds.
        this.rootLayout.setTag(null);

        // lets the binding be looked up from its root view
        root.setTag(2131362210, this);
        synchronized (this)
        {
            // Bit 1 is the only dirty bit used; invalidateAll sets the same value.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object localFieldObject, int membersChanged)
    {
        // With no observed fields, no change is acted on.
        return false;
    }

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362458, 1);
        sViewsWithIds.put(2131362518, 2);
        sViewsWithIds.put(2131362276, 3);
        sViewsWithIds.put(2131362392, 4);
        sViewsWithIds.put(2131362809, 5);
        sViewsWithIds.put(2131362463, 6);
        sViewsWithIds.put(2131362517, 7);
        sViewsWithIds.put(2131362274, 8);
        sViewsWithIds.put(2131362522, 9);
        sViewsWithIds.put(2131362516, 10);
        sViewsWithIds.put(2131362520, 11);
        sViewsWithIds.put(2131362715, 12);
        sViewsWithIds.put(2131362526, 13);
        sViewsWithIds.put(2131362525, 14);
        sViewsWithIds.put(2131362519, 15);
        sViewsWithIds.put(2131362022, 16);
        sViewsWithIds.put(2131362521, 17);
        sViewsWithIds.put(2131362509, 18);
        sViewsWithIds.put(2131362510, 19);
    }
}
