/*
 * Defers DAO creation until invoke, which constructs a feature flag DAO or a last known location
 * DAO over the stored AppDatabase_Impl, as switchId dictates.
 */
package calrizo;

import app.data.dao.FeatureFlagDao_Impl;
import app.data.dao.LastKnownLocationDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class FeatureFlagAndLastLocationDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public FeatureFlagAndLastLocationDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new FeatureFlagDao_Impl(database);
            // Reached for every switchId except 0; no id is rejected.
            default:
                return new LastKnownLocationDaoImpl(database);
        }
    }
}
