/*
 * Thunk whose invoke returns a different object depending on the id set at construction, so one
 * class can stand in for several providers.
 */
package app.provider2;

import app.recycler.BindingAdapter;
import app.thunk.Thunk;
import app.util.Unit;

import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.service.command.SetReadyToReadMemfault;

public final class SwitchingProvider implements Thunk {
    public final int id;

    public SwitchingProvider(int id) {
        this.id = id;
    }

    // The id selects which of the merged factory bodies runs.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Each call builds a new adapter bound to the add-location menu layout.
                return new BindingAdapter<>(R.layout.activity_add_location_menu);
            case 2:
                int launcherField = StripeBrowserLauncherActivity.d;
                return new com.stripe.android.payments.a_2.a_3();
            case 3:
                // The factory's result is returned unchanged on every call.
                return SetReadyToReadMemfault.create();
            case 4:
                return Unit.INSTANCE;
            // Ids outside 0 to 4 do not throw; like cases 0 and 4, they return the shared Unit
            // instance, so a wrong id goes unnoticed.
            default:
                return Unit.INSTANCE;
        }
    }

}
