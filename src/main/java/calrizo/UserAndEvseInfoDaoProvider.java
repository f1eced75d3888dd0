/*
 * Each invoke creates the user DAO or the EVSE info DAO over one AppDatabase_Impl, choosing by
 * switchId.
 */
package calrizo;

import app.data.dao.AdminEvseInfoDaoImpl;
import app.data.dao.UserDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class UserAndEvseInfoDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public UserAndEvseInfoDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            // switchId 0 returns UserDaoImpl; any other value, for example 1, returns
            // AdminEvseInfoDaoImpl, and every call builds a new object.
            case 0:
                return new UserDaoImpl(database);
            default:
                return new AdminEvseInfoDaoImpl(database);
        }
    }
}
