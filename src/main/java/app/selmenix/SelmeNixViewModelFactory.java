/*
 * Builds a new app.selmenix.B_2 on each get call. It takes the state holder, configuration
 * function and telemetry object from their providers and adds fixed values and a fresh Ea.c_2. The
 * dispatcher If.b_2.b is first passed to Aa.b_2.t and then to the constructor.
 */
package app.selmenix;

import Bf.Y_2;

import kotlin.jvm.functions.Function1;

/** @noinspection unchecked
 */
public final class SelmeNixViewModelFactory implements Xe.d_2 {
    public final Xe.h_2 stateHolderProvider;
    public final ma.b_2 configProvider;
    public final ga.j_2 telemetryProvider;

    public SelmeNixViewModelFactory(Xe.h_2 stateHolderProvider, ma.b_2 configProvider,
                                         ga.j_2 telemetryProvider) {
        this.stateHolderProvider = stateHolderProvider;
        this.configProvider = configProvider;
        this.telemetryProvider = telemetryProvider;
    }

    @Override
    public final Object get() {
        If.c_2 baseDispatcher = Y_2.a;
        If.b_2 dispatcher = If.b_2.b;
        Aa.b_2.t(dispatcher);
        return new app.selmenix.B_2(
                (of.a_2) stateHolderProvider.get(), (Function1) configProvider.get(),
                Xa.a_2.a,
                new Ea.c_2(), (Ta.a_2) telemetryProvider.get(),
                dispatcher
        );
    }
}
