/*
 * Contract for one startup step that receives the application instance.
 */
package app.initializers

import com.elmetec.android.xealnfc.NFCApplication

// Simple sub-initializer interface
interface AppInitializer {
    fun initialize(application: NFCApplication)
}
