/*
 * Returns a new transaction DAO or firmware artifact DAO on each invoke, built over the held
 * AppDatabase_Impl, with switchId picking the class.
 */
package calrizo;

import app.data.dao.FirmwareArtifactDaoImpl;
import app.data.dao.TransactionDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class TransactionAndFirmwareArtifactDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public TransactionAndFirmwareArtifactDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    /**
     * The return type is Object; callers cast to the DAO that matches their switchId.
     */
    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new TransactionDaoImpl(database);
            // Reached for all ids except 0.
            default:
                return new FirmwareArtifactDaoImpl(database);
        }
    }
}
