package com.elmetec.android.xealnfc.ui.vehicleInfo

import com.elmetec.android.xealnfc.waitFor
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.vehicleinfo.VehicleInfoViewModel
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

/** Job 36: a make typed on the vehicle screen offers its models from the bundled list; saving stores the vehicle. */
@RunWith(RobolectricTestRunner::class)
class VehicleInfoFragmentTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @Test
    fun typedMakeOffersItsModelsAndSaveStoresTheVehicle() {
        component.tokenHelperProvider.get().save("access", "refresh")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.vehicleInfoFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as VehicleInfoFragment
        val vm = ViewModelProvider(fragment)[VehicleInfoViewModel::class.java]
        waitFor { vm.uiStateFlow.value.vehicleMakeList.isNotEmpty() }
        vm.onVehicleMakeTextChanged("birch")
        waitFor { vm.uiStateFlow.value.vehicleModelList.isNotEmpty() }
        assertEquals(listOf("B-Volt", "B-Volt Plus"), vm.uiStateFlow.value.vehicleModelList)
        vm.onVehicleModelSelected("B-Volt Plus")
        vm.saveVinfo()
        waitFor { activity.navController.currentDestination?.id != R.id.vehicleInfoFragment }
        val saved = runBlocking { component.getDatabase().userVehicleDao.getVehicle() }
        assertEquals("Birch" to "B-Volt Plus", saved.make to saved.model)
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }
}
