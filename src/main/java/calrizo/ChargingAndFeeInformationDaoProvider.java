/*
 * Builds a DAO on request over the shared AppDatabase_Impl, choosing one of two classes by an
 * integer fixed at construction; each invoke returns a new instance.
 */
package calrizo;

import app.data.dao.ChargingDao_Impl;
import app.data.dao.FeeInformationDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class ChargingAndFeeInformationDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public ChargingAndFeeInformationDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new ChargingDao_Impl(database);
            // Only 0 selects ChargingDao_Impl; every other id, negatives included, lands here.
            default:
                return new FeeInformationDaoImpl(database);
        }
    }
}
