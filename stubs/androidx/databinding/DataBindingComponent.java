// Stands in for the data-binding compiler's generated DataBindingComponent (no annotation processing in this build).
package androidx.databinding;

/** Supplies instance binding adapters to generated bindings; the app declares none. */
public interface DataBindingComponent {
}
