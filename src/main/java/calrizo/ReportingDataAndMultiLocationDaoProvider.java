/*
 * Creates the reporting-data DAO or the multi-location DAO over a single AppDatabase_Impl, one new
 * object per invoke, with switchId deciding which.
 */
package calrizo;

import app.data.dao.AdminMultiLocationDaoImpl;
import app.data.dao.EnergyUsageReportingDataDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class ReportingDataAndMultiLocationDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public ReportingDataAndMultiLocationDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    /**
     * The result is typed Object; the caller must know from its switchId which DAO class to cast
     * to.
     */
    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new EnergyUsageReportingDataDaoImpl(database);
            // Covers every id that is not 0.
            default:
                return new AdminMultiLocationDaoImpl(database);
        }
    }
}
