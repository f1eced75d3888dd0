/*
 * Factory that records the options it is given and returns itself, so the builder carries those
 * options for its ServiceContainer. Null options throw.
 */
package di;

import androidx.lifecycle.Y_2;

import java.util.Objects;

import paymentsheet.ui.compose.A_2;

public final class ContainerBuilder implements SubcomponentFactory {
    public A_2.a_2 options;
    public Y_2 lifecycleOwner;

    public final ServiceContainer container;

    public ContainerBuilder(ServiceContainer serviceContainer) {
        this.container = serviceContainer;
    }

    @Override
    public final ContainerBuilder create(A_2.a_2 options) {
        Objects.requireNonNull(options);
        this.options = options;
        return this;
    }
}
