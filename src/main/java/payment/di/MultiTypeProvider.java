/*
 * Serves two unrelated bindings from one factory class: the constructor stores a providerId and
 * get branches on it. Id 0 reads a context, a thunk and a product-usage set from its three
 * providers and builds a PaymentAnalyticsRequestFactory. Id 1 reads payment sheet options and two
 * thunks and builds the paymentsheet a_2 object with a false flag. Each get call asks the
 * providers again, so no result is cached here.
 */
package payment.di;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import inject.Factory;
import inject.ProviderHolder;

import providers.ThunkProvider;

import kotlin.jvm.functions.Function0;

import javax.inject.Provider;

import java.util.Set;

/**
 * Factory shared by two bindings; the constructor used selects which object get() builds.
 */
public final class MultiTypeProvider implements Factory {
    public final ProviderHolder contextProvider;
    public final Provider firstDependencyProvider;
    public final Provider secondDependencyProvider;
    /**
     * Chooses the branch in get: 0 comes from the first constructor and 1 from the second, and get
     * treats every non-zero id as 1.
     */
    public final int providerId;

    public MultiTypeProvider(Provider firstProvider, Provider secondProvider, ProviderHolder contextHolder) {
        providerId = 0;
        this.firstDependencyProvider = firstProvider;
        this.secondDependencyProvider = secondProvider;
        this.contextProvider = contextHolder;
    }

    /**
     * The field roles shift here: contextProvider holds the options source, and the two dependency
     * providers hold thunks.
     */
    public MultiTypeProvider(ProviderHolder field1, ProviderHolder field2, ThunkProvider field3) {
        providerId = 1;
        this.contextProvider = field1;
        this.firstDependencyProvider = field2;
        this.secondDependencyProvider = field3;
    }

    @Override
    public final Object get() {
        if (providerId == 0) {
            Provider provider = this.firstDependencyProvider;
            Object obj = provider.get();

            Provider provider2 = this.secondDependencyProvider;
            Object obj2 = provider2.get();

            Object obj3 = this.contextProvider.get();
            Set productUsage = (Set) obj3;

            return new PaymentAnalyticsRequestFactory((Context) obj, (Function0) obj2, productUsage);
        }

        Object obj4 = this.contextProvider.get();
        PaymentSheetOptions _PaymentSheetOptions = (PaymentSheetOptions) obj4;

        boolean bool = Boolean.FALSE;

        Object obj5 = this.firstDependencyProvider.get();
        Function0 thunk = (Function0) obj5;

        Object obj6 = this.secondDependencyProvider.get();
        Function0 thunk2 = (Function0) obj6;

        return new com.stripe.android.paymentsheet.a_2(_PaymentSheetOptions, bool, thunk, thunk2);

    }
}
