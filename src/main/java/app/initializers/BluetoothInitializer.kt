package app.initializers

import app.di3.BaseApplication

import com.juul.kable.KableInitializer
import com.elmetec.android.xealnfc.NFCApplication

class BluetoothInitializer(private val contextProvider: BaseApplication) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        // The BLE library keeps the application context, not an activity context, so that no
        // activity is kept alive.
        KableInitializer().create(contextProvider.applicationContext)
    }
}
