/*
 * Provider that hands out a new ContainerBuilder on each get, built for this container's owner.
 */
package di;

import Xe.h_2;

public final class ContainerProvider implements h_2 {

    public final ServiceContainer container;

    public ContainerProvider(ServiceContainer serviceContainer) {
        this.container = serviceContainer;
    }

    @Override
    public final Object get() {
        return new ContainerBuilder((ServiceContainer)this.container.owner);
    }
}
