package app.provider;

public final class StaticValueProvider implements inject.ValueProvider {
    /**
     * Returns an instance of the constant value for this method.
     */
    @Override
    public final Object get() {
        return config.DefaultValues.current;
    }

}
