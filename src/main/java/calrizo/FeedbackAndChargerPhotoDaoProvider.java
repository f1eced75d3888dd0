/*
 * Creates a new DAO over the given AppDatabase_Impl each time invoke runs; the class is fixed once
 * by the constructor's switchId argument.
 */
package calrizo;

import app.data.dao.AdminNewChargerPhotoDaoImpl;
import app.data.dao.PendingFeedbackDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class FeedbackAndChargerPhotoDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public FeedbackAndChargerPhotoDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new PendingFeedbackDaoImpl(database);
            // Every id but 0 builds AdminNewChargerPhotoDaoImpl, so one instance of this class
            // always yields the same DAO type.
            default:
                return new AdminNewChargerPhotoDaoImpl(database);
        }
    }
}
