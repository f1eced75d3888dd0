package com.elmetec.android.xealnfc.ui.bugReport

import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import com.elmetec.android.xealnfc.tapOnLoggedOut
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The logged-out screen's version label opens the bug-report screen, which extracts the logs around the chosen time into a file with the description. */
@RunWith(RobolectricTestRunner::class)
class BugReportActivityTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @Test
    fun theVersionLabelOpensItAndSendExtractsTheLogsWithTheDescription() {
        component.createLogHelper().log("charger stopped early")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tapOnLoggedOut { assertEquals(View.VISIBLE, it.titleText.visibility); it.titleText }
        val activity = Robolectric.buildActivity(BugReportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val binding = activity.binding!!
        binding.descriptionInput.setText("Stopped early")
        binding.cancelButton.performClick()
        repeat(100) { if (activity.viewModel.logFileLiveData.value == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        val (file, description) = activity.viewModel.logFileLiveData.value!!
        assertTrue(file.exists() && file.length() > 0)
        assertTrue(description.startsWith("Stopped early\nHappened: "))
    }
}
