/*
 * Factory whose invoke constructs either the expired-token alarm DAO or the admin charger DAO over
 * one AppDatabase_Impl, as chosen by switchId.
 */
package calrizo;

import app.data.dao.AdminChargerDaoImpl;
import app.data.dao.UserTokenExpiredAlarmDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class TokenAlarmAndChargerDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public TokenAlarmAndChargerDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    /**
     * Each call constructs a fresh object, so callers wanting one shared DAO keep the first
     * result.
     */
    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new UserTokenExpiredAlarmDaoImpl(database);
            // Every switchId other than 0 selects AdminChargerDaoImpl.
            default:
                return new AdminChargerDaoImpl(database);
        }
    }
}
