/*
 * Supplies a new subscription DAO or location DAO over the shared AppDatabase_Impl whenever invoke
 * is called, selected by switchId.
 */
package calrizo;

import app.data.dao.LocationDaoImpl;
import app.data.dao.SubscriptionDao;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class SubscriptionAndLocationDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public SubscriptionAndLocationDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            // An id of 0 gives SubscriptionDao; any other id, including negatives, gives
            // LocationDaoImpl.
            case 0:
                return new SubscriptionDao(database);
            default:
                return new LocationDaoImpl(database);
        }
    }
}
