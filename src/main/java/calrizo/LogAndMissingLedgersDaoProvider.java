/*
 * Each invoke constructs a new log DAO or missing-ledgers DAO on the shared AppDatabase_Impl,
 * depending on switchId.
 */
package calrizo;

import app.data.dao.LogDaoImpl;
import app.data.dao.MissingLedgersDao;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class LogAndMissingLedgersDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    /**
     * Set once, it picks the DAO class for every later invoke.
     */
    public final int switchId;

    public LogAndMissingLedgersDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new LogDaoImpl(database);
            // Any id other than 0 ends here and returns MissingLedgersDao.
            default:
                return new MissingLedgersDao(database);
        }
    }
}
