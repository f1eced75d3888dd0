package com.elmetec.android.xealnfc.ui.settings

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import app.model.UserEntity
import app.model.UserVehicleEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings list shows the driver's rows with the stored vehicle; a row opens its screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @Test
    fun settingsListShowsTheVehicleAndOpensVehicleInfo() {
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, "u1", "d@example.com", "Ada", "Lee", "", false, 1, true))
            component.getDatabase().userVehicleDao.insertVehicle(UserVehicleEntity(1, "Volvo", "EX30"))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)
        repeat(50) { if ((list?.adapter?.itemCount ?: 0) < 5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_list_recycler_view)!!
        assertEquals(5, rows.adapter!!.itemCount)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val vehicleRow = rows.getChildAt(1)
        assertEquals("Volvo | EX30", (vehicleRow as android.view.ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })
        vehicleRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.vehicleInfoFragment, activity.navController.currentDestination?.id)
    }
}
