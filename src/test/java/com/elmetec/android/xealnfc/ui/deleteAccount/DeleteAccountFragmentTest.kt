package com.elmetec.android.xealnfc.ui.deleteAccount

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 20: the delete-account screen shows its two warnings; deleting removes the user on the backend, clears the tokens and opens login. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun deletingRemovesTheUserAndSignsOut() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = component.tokenHelperProvider.get()
        backend.issueTokens(user.userId).let { tokens.save(it.first, it.second) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_settings_to_delete_account)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as DeleteAccountFragment
        assertEquals(2, fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)

        fragment.viewModel.deleteAccount()
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.login) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(R.id.login, activity.navController.currentDestination?.id)
        assertFalse(backend.users.containsKey(user.userId))
        assertTrue(tokens.tokenParts.isEmpty())
    }
}
