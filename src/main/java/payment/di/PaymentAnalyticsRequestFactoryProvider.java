/*
 * Builds the networking a_2 object from seven injected dependencies. get pulls a context, a
 * publishable-key supplier, a work coroutine context, a product-usage set, a
 * PaymentAnalyticsRequestFactory, a PaymentConfiguration and an AnalyticsLogger from their
 * providers. It casts each one and passes them to the constructor in that order. Nothing is
 * cached, so every call resolves all providers again and returns a new instance.
 */
package payment.di;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import inject.Factory;
import inject.ProviderHolder;

import app.provider.PaymentConfiguration;

import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import logging.AnalyticsLogger;

import java.util.Set;

public final class PaymentAnalyticsRequestFactoryProvider implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Function0<String>> publishableKeySupplier;
    public final Provider<CoroutineContext> workContextProvider;
    public final Provider<Set<String>> productUsageProvider;
    public final ProviderHolder paymentConfigurationProvider;
    public final Provider<AnalyticsLogger> analyticsLoggerProvider;
    public final Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;

    /**
     * The constructor takes requestFactoryProvider fifth, before the configuration holder, which
     * differs from the field declaration order; callers must pass arguments in this parameter
     * order.
     */
    public PaymentAnalyticsRequestFactoryProvider(Provider contextProvider, Provider publishableKeySupplier, Provider workContextProvider, Provider productUsageProvider, Provider requestFactoryProvider, ProviderHolder paymentConfigurationProvider, Provider analyticsLoggerProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeySupplier = publishableKeySupplier;
        this.workContextProvider = workContextProvider;
        this.productUsageProvider = productUsageProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.paymentConfigurationProvider = paymentConfigurationProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    @Override
    public final Object get() {
        Provider provider = this.contextProvider;
        Object obj = provider.get();

        Provider provider2 = this.publishableKeySupplier;
        Object obj2 = provider2.get();

        Provider provider3 = this.workContextProvider;
        Object obj3 = provider3.get();

        Provider provider4 = this.productUsageProvider;
        Object obj4 = provider4.get();

        Provider provider5 = this.requestFactoryProvider;
        Object obj5 = provider5.get();

        // The configuration comes from a ProviderHolder rather than a Provider and is cast
        // explicitly; a holder that yields another type fails here with a ClassCastException.
        Object obj6 = this.paymentConfigurationProvider.get();
        PaymentConfiguration _PaymentConfiguration = (PaymentConfiguration) obj6;

        Provider provider6 = this.analyticsLoggerProvider;
        Object obj7 = provider6.get();

        return new com.stripe.android.networking.a_2((Context) obj, (Function0) obj2, (CoroutineContext) obj3, (Set) obj4, (PaymentAnalyticsRequestFactory) obj5, _PaymentConfiguration, (AnalyticsLogger) obj7);
    }
}
