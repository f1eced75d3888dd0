package app.initializers

import app.ble.ChargerDao

import app.di3.BaseApplication

import com.juul.kable.KableInitializer
import com.elmetec.android.xealnfc.NFCApplication

class BluetoothInitializer(private val contextProvider: BaseApplication) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        KableInitializer()
        // ChargerDao needs the application context, not an activity context, so that no activity
        // is kept alive.
        ChargerDao.applicationContext = contextProvider.applicationContext
    }
}
