/*
 * Assembles a new j_2 instance on each get call. Ten of its eleven sources are resolved with get,
 * and the factory field supplies its object through its own get, so every call also builds a fresh
 * B_2. Shared constants such as Xa.a_2.a and sb.x_2.a_2.a are passed alongside them.
 */
package app.selmenix;

import Bf.Y_2;

import La.S_2;

import android.app.Application;

/** @noinspection unchecked
 */
public final class SelmeNixViewModelProvider implements Xe.d_2 {
    public final Xe.h_2 applicationProvider;
    public final Xe.h_2 contextProvider;
    public final Xe.h_2 repositoryProvider;
    public final Xe.h_2 paymentConfigProvider;
    public final Xe.h_2 eventReporterProvider;
    public final Xe.h_2 customerAdapterProvider;
    public final Xe.h_2 linkLauncherProvider;
    public final Xe.h_2 stripeRepositoryProvider;
    public final ga.k_2 argsProvider;
    /**
     * Typed as the concrete factory class; its get result is cast to da.d_2, so B_2 must be of
     * that type or get fails with ClassCastException.
     */
    public final SelmeNixViewModelFactory factoryProvider;
    public final ga.j_2 workContextProvider;

    public SelmeNixViewModelProvider(Xe.h_2 applicationProvider, Xe.h_2 contextProvider,
                                          Xe.h_2 repositoryProvider, Xe.h_2 paymentConfigProvider,
                                          Xe.h_2 eventReporterProvider,
                                          Xe.h_2 customerAdapterProvider,
                                          Xe.h_2 linkLauncherProvider,
                                          Xe.h_2 stripeRepositoryProvider, ga.k_2 argsProvider,
                                          SelmeNixViewModelFactory factoryProvider, ga.j_2 workContextProvider) {
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.paymentConfigProvider = paymentConfigProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.customerAdapterProvider = customerAdapterProvider;
        this.linkLauncherProvider = linkLauncherProvider;
        this.stripeRepositoryProvider = stripeRepositoryProvider;
        this.argsProvider = argsProvider;
        this.factoryProvider = factoryProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public final Object get() {
        If.c_2 baseDispatcher = Y_2.a;
        If.b_2 dispatcher = If.b_2.b;
        // If.b_2.b goes to Aa.b_2.t before it reaches the constructor, the same as in
        // SelmeNixViewModelFactory. Arguments are positional, so the cast types and their order,
        // including the null second argument, must match the j_2 constructor.
        Aa.b_2.t(dispatcher);
        // The second provider is handed over itself, not its value.
        return new com.stripe.android.selmenix.j_2(
                (Application) applicationProvider.get(), null,
                contextProvider,
                (da.b_2) repositoryProvider.get(), (da.c_2) paymentConfigProvider.get(),
                (S9.c_2) eventReporterProvider.get(), (S_2) customerAdapterProvider.get(),
                (ea.b_2) linkLauncherProvider.get(),
                dispatcher, (of.a_2) stripeRepositoryProvider.get(),
                (com.stripe.android.paymentsheet.g_2.b_2) argsProvider.get(),
                (da.d_2) factoryProvider.get(),
                Xa.a_2.a,
                sb.x_2.a_2.a,
                (Ta.a_2) workContextProvider.get());
    }
}
