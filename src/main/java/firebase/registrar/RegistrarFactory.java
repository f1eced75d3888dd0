/*
 * A Firebase ComponentFactory whose create picks one registrar's static a method by registrarId
 * and passes it the ComponentContainer: 0 selects AbtRegistrar, 1 selects ExecutorsRegistrar, and
 * any other value selects FirebaseInstallationsRegistrar.
 */
package firebase.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class RegistrarFactory implements ComponentFactory
{
    public final int registrarId;
    
    public RegistrarFactory(final int registrarId) {
        this.registrarId = registrarId;
    }
    
    @Override
    public final Object create(final ComponentContainer componentContainer) {
        switch (this.registrarId) {
            // Example: a registrarId of 2 or -1 reaches this default.
            default: {
                return FirebaseInstallationsRegistrar.a(componentContainer);
            }
            case 1: {
                return ExecutorsRegistrar.a(componentContainer);
            }
            case 0: {
                return AbtRegistrar.a(componentContainer);
            }
        }
    }
}
