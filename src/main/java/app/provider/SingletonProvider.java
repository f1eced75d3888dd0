/*
 * Returns a new ServiceHolder on every get call; only the provider itself is shared, through
 * Holder.INSTANCE.
 */
package app.provider;

public final class SingletonProvider implements factory.InstanceFactory {
    @Override
    public final Object get() {
        ServiceHolder service = new ServiceHolder();
        return service;
    }

    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();

    }

}
