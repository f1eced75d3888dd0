/*
 * On each invoke, builds the speed option DAO or the move-charger DAO from the stored
 * AppDatabase_Impl, according to the switchId given at construction.
 */
package calrizo;

import app.data.dao.AdminMoveChargerDaoImpl;
import app.data.dao.UserSelectedSpeedOptionDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class SpeedOptionAndMoveChargerDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    /**
     * Only 0 is matched explicitly; every other value falls to the default branch.
     */
    public final int switchId;

    public SpeedOptionAndMoveChargerDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new UserSelectedSpeedOptionDaoImpl(database);
            // For example, a switchId of 1 returns AdminMoveChargerDaoImpl.
            default:
                return new AdminMoveChargerDaoImpl(database);
        }
    }
}
