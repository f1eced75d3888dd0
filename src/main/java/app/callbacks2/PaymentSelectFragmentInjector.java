/*
 * Member-injection contract; InjectingFragment casts its generated component to this type.
 */
package app.callbacks2;

import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment;

public interface PaymentSelectFragmentInjector {
    void inject(PaymentSelectFragment paymentSelectFragment);
}
