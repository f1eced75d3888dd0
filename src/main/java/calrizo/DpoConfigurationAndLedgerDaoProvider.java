/*
 * Function0 factory that returns a newly constructed DAO on every invoke, each bound to one
 * AppDatabase_Impl; switchId decides which of two DAO classes is built.
 */
package calrizo;

import app.data.dao.AdminDpoConfigurationDaoImpl;
import app.data.dao.LedgerFromNfcDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class DpoConfigurationAndLedgerDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public DpoConfigurationAndLedgerDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new AdminDpoConfigurationDaoImpl(database);
            // Ids other than 0, such as 1 or -1, yield LedgerFromNfcDaoImpl.
            default:
                return new LedgerFromNfcDaoImpl(database);
        }
    }
}
