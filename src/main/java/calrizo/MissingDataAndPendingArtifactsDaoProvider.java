/*
 * Returns a newly built DAO from invoke, either the energy usage missing-data DAO or the pending
 * firmware artifacts DAO, both over the one AppDatabase_Impl passed in.
 */
package calrizo;

import app.data.dao.EnergyUsageMissingDataDaoImpl;
import app.data.dao.PendingFirmwareArtifactsDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class MissingDataAndPendingArtifactsDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public MissingDataAndPendingArtifactsDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    /**
     * Returns Object, so callers cast the result to the DAO type that matches the switchId they
     * supplied.
     */
    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new EnergyUsageMissingDataDaoImpl(database);
            // Taken for all ids except 0.
            default:
                return new PendingFirmwareArtifactsDaoImpl(database);
        }
    }
}
