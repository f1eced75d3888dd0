/*
 * Builds a fresh h_2 on every get() call; Holder keeps one shared factory, created when Holder is
 * first initialized.
 */
package app.address;

import provider.ObjectFactory;

public final class AddressElementFactory implements ObjectFactory {
    @Override
    public final Object get() {
        return new com.stripe.android.paymentsheet.addresselement.h_2();
    }

    public static final class Holder {
        public static final AddressElementFactory INSTANCE = new AddressElementFactory();
    }
}
