/*
 * On every get call, asks the first provider and then the second for a value and combines the two
 * into a ValueSuppliers.Combined. Each provided value must be a function.Thunk, or the cast fails.
 */
package app.provider;

public final class PairProvider implements factory.InstanceFactory {
    public final factory.InstanceProvider firstProvider;
    public final factory.InstanceProvider secondProvider;

    public PairProvider(factory.InstanceProvider firstProvider, factory.InstanceProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Creates a new instance of the object described by this method.
     */
    @Override
    public final Object get() {
        function.Thunk first = (function.Thunk) firstProvider.get();
        function.Thunk second = (function.Thunk) secondProvider.get();
        ValueSuppliers.Combined pair = new ValueSuppliers.Combined(first, second);
        return pair;
    }

}
