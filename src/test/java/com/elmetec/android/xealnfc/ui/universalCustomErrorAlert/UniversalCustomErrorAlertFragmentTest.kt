package com.elmetec.android.xealnfc.ui.universalCustomErrorAlert

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The global action opens the universal error alert with the texts it was given; OK closes it. */
@RunWith(RobolectricTestRunner::class)
class UniversalCustomErrorAlertFragmentTest {

    @Test
    fun globalActionShowsTheErrorAndOkClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val start = activity.navController.currentDestination?.id
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.navigationManagerProvider.get().navigate(R.id.action_global_fragment_universal_custom_error_alert,
            bundleOf(UniversalCustomErrorAlertFragment.ARG_TITLE to "Charge failed", UniversalCustomErrorAlertFragment.ARG_MESSAGE to "Charger not reachable"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.universalCustomErrorAlertFragment, activity.navController.currentDestination?.id)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Charger not reachable", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Charge failed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(start, activity.navController.currentDestination?.id)
    }
}
