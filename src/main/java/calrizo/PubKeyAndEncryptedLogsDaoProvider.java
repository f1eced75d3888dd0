/*
 * Constructs, on each invoke, either the charger public key DAO or the encrypted logs DAO over the
 * held AppDatabase_Impl, choosing by switchId.
 */
package calrizo;

import app.data.dao.AdminChargerPubKeyDaoImpl;
import app.data.dao.EncryptedLogsDaoImpl;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class PubKeyAndEncryptedLogsDaoProvider implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int switchId;

    public PubKeyAndEncryptedLogsDaoProvider(AppDatabase_Impl database, int switchId) {
        this.switchId = switchId;
        this.database = database;
    }

    /**
     * Nothing is cached here: two invoke calls give two distinct DAO objects.
     */
    @Override
    public Object invoke() {
        // Creates the DAO selected by switchId.
        switch (switchId) {
            case 0:
                return new AdminChargerPubKeyDaoImpl(database);
            // Any switchId besides 0 returns EncryptedLogsDaoImpl.
            default:
                return new EncryptedLogsDaoImpl(database);
        }
    }
}
