/*
 * Holds an AppDatabase_Impl and a switchId, and on each invoke constructs the DAO class that the
 * id selects, passing it the database.
 */
package calrizo;

import app.data.dao.AdminChargerTestingDaoImpl;
import app.data.dao.EnergyUsageIntervalSetupDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class IntervalSetupAndChargerTestingDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public IntervalSetupAndChargerTestingDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new EnergyUsageIntervalSetupDaoImpl(database);
            // switchId 0 gives the interval setup DAO; any other value, such as 1 or 7, gives
            // AdminChargerTestingDaoImpl.
            default:
                return new AdminChargerTestingDaoImpl(database);
        }
    }
}
