/*
 * Supplier whose get() invokes the stored of.a_2 and casts the result to String. Both switch
 * branches do the same thing, so kind does not change the result.
 */
package payments.factory;

public final class ProviderFunction implements Ye.a_2
{
    public final int kind;
    public final of.a_2 supplier;
    
    public ProviderFunction(final int kind, final of.a_2 supplier) {
        this.kind = kind;
        this.supplier = supplier;
    }
    
    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                return (String)this.supplier.invoke();
            }
            case 0: {
                return (String)this.supplier.invoke();
            }
        }
    }
}
