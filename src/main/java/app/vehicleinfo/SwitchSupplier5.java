/*
 * Supplies a value chosen by kind on each call. Kind 3 returns whatever
 * FAQComposableKt.noOpPreviewAction() gives. Kind 4 reads CvcEditText.G and then returns
 * Unit.INSTANCE. Kinds 1 and 2, and any other value, return Unit.INSTANCE directly.
 */
package app.vehicleinfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.stripe.android.view.CvcEditText;
import com.elmetec.android.xealnfc.ui.faq.FAQComposableKt;

public final class SwitchSupplier5 implements Function0 {
    public final int kind;
    public SwitchSupplier5(int kind) { this.kind = kind; }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                return FAQComposableKt.noOpPreviewAction();
            }
            case 4: {
                int i = CvcEditText.G;
            
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
