/*
 * Adapts a source object into a di.Provider whose get builds a value according to kind.
 */
package app.lambdas;

import config.Config;
import config.Provider;
import registry.Registry;

import java.util.LinkedHashMap;

public final class ProviderWrapper implements di.Provider {
    public final Object source;
    public final int kind;

    public ProviderWrapper(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override // di.Provider
    public final Object get() {

        switch (this.kind) {
            case 0:
                // Kind 0 treats source as a config Provider, pulls a Config from it on each get,
                // and wraps it in a new ConfigHolder.
                return new ConfigHolder((Config) ((Provider) source).get());
            // Other kinds require source to be a Registry, which is null-checked, and return a new
            // empty LinkedHashMap on each call.
            default:
                ((Registry) this.source).getClass();
                return new LinkedHashMap();

        }
    }
}
