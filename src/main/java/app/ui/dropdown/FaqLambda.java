/*
 * Three composable calls share one class, which picks the target by kind and reads the shared
 * content field as a different type for each. A content of the wrong type for the chosen kind
 * fails with ClassCastException only when invoke runs.
 */
package app.ui.dropdown;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import com.elmetec.android.xealnfc.ui.faq.FAQComposableKt;
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel;
import app.accesscodes.AccessCodesScreenKt;
import kotlin.jvm.functions.Function2;

/**
 * Single arity-2 lambda dispatched by an int kind:
 *
 * <ul>
 *   <li>0 → Faq(text, Composer, flags)</li>
 *   <li>1 → faqComposableWithModel(viewModel, changed, Composer, intarg), returning its result</li>
 *   <li>otherwise → accessCodeFields(changed, content, Composer, flags)</li>
 * </ul>
 */
public final class FaqLambda implements SuspendFunction2 {
    public final int kind;
    public final int changed;
    public final Object content;

    /**
     * Always yields kind 2, so invoke goes to the default accessCodeFields branch.
     */
    public FaqLambda(int changed, int flags, SuspendFunction2 content) {
        this.kind = 2;
        this.changed = changed;
        this.content = content;
    }

    public FaqLambda(Object content, int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
        this.content = content;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int k = kind;
        Composer composer = (Composer) p0;
        // Cast to Integer rather than Number, so a Long or other Number here throws
        // ClassCastException in every branch.
        Integer changedSlot = (Integer) p1;
        switch (k) {
            case 0: {
                changedSlot.intValue();
                int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
                String content = (String) this.content;
                ComponentsKt.Faq(content, composer, tuchangedf);
                return Unit.INSTANCE;
            }
            case 1: {
                // Auto-unboxing passes the caller's slot value through unchanged; a null slot
                // throws NullPointerException.
                int tuchangedi = changedSlot;
                FAQViewModel viewModel = (FAQViewModel) this.content;
                // The only branch that returns the callee's result instead of Unit, and the only
                // one that skips updateChangedFlags.
                return FAQComposableKt.faqComposableWithModel(viewModel, changed, composer, tuchangedi);
            }
            default: {
                changedSlot.getClass();
                int tuchangedf = ChangedFlags.updateChangedFlags(1);
                // Here changed is passed as accessCodeFields' first argument, while the flags come
                // from the constant 1.
                int tuchangedi = changed;
                AccessCodesScreenKt.accessCodeFields(tuchangedi, (SuspendFunction2) content, composer, tuchangedf);
                return Unit.INSTANCE;
            }
        }
    }
}
