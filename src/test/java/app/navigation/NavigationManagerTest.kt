package app.navigation

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import logging.OptionalFields
import logging.SnackBarConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Code outside the UI moves the shell's screens, and EventBus events show app-wide dialogs and snack bars. */
@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun navigationManagerMovesTheShellToTheDestination() {
        val activity = start()
        component.navigationManagerProvider.get().navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun navigationWithoutAControllerShowsItsErrorInTheDialog() {
        start()
        val manager = component.navigationManagerProvider.get()
        manager.navController = null
        manager.navigate(R.id.settingsFragment)
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("Internal Error: NavController not found. See NavigationManager for detail.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun eventBusAlertShowsAnErrorDialogAndSnackBarShowsItsText() {
        val activity = start()
        val eventBus = component.eventBusProvider.get()
        runBlocking {
            eventBus.alertFlow.emit(OptionalFields(label = "Charger offline"))
            eventBus.snackBarFlow.emit(SnackBarConfig("Card saved"))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Charger offline", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("Card saved", activity.findViewById<TextView>(R.id.messageText).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.snackbar_layout).visibility)
    }
}
