/*
 * Declares the injection entry point that HiltPermissionsFragment casts its generated component
 * to.
 */
package permissions;

import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment;

public interface PermissionsFragmentComponent {
    void inject(PermissionsFragment fragment);
}
