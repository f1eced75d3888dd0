/*
 * Factory whose get() builds a new PaymentTransaction on every call. Context and config are read
 * from the a field of the two Xe.e_2 holders, and client, analytics and logger are fetched from
 * their providers each time.
 */
package payments.factory;

import La.P_2;
import La.S_2;

import android.content.Context;

public final class PaymentTransactionFactory implements Xe.d_2
{
    public final Xe.e_2 configProvider;
    public final Xe.e_2 contextProvider;
    public final P_2 clientProvider;
    public final Ye.a_2<S9.c_2> analyticsProvider;
    public final Ye.a_2<ef.f_2> loggerProvider;
    
    /**
     * Takes the context holder before the config holder, so callers must keep that order when
     * wiring it.
     */
    public PaymentTransactionFactory(final Xe.e_2 contextProvider, final Xe.e_2 configProvider, final P_2 clientProvider, final Ye.a_2 analyticsProvider, final Ye.a_2 loggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }
    
    @Override
    public final Object get() {
        return new PaymentTransaction((Context)this.contextProvider.a, (of.a_2)this.configProvider.a, (S_2)this.clientProvider.get(), (S9.c_2)this.analyticsProvider.get(), (ef.f_2)this.loggerProvider.get());
    }
}
