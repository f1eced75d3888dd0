package com.elmetec.android.xealnfc.ui.bugReport

import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 64: the bug-report screen extracts the logs around the chosen time into a file with the description. */
@RunWith(RobolectricTestRunner::class)
class BugReportActivityTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @Test
    fun sendExtractsTheLogsWithTheDescription() {
        component.createLogHelper().log("charger stopped early")
        val activity = Robolectric.buildActivity(BugReportActivity::class.java).setup().get()
        val binding = activity.binding!!
        binding.descriptionInput.setText("Stopped early")
        binding.cancelButton.performClick()
        repeat(100) { if (activity.viewModel.logFileLiveData.value == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        val (file, description) = activity.viewModel.logFileLiveData.value!!
        assertTrue(file.exists() && file.length() > 0)
        assertTrue(description.startsWith("Stopped early\nHappened: "))
    }
}
