package com.elmetec.android.xealnfc.repositories.network.worker

import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** In-app feedback kept from a session is sent with the extracted logs once its delay has passed. */
@RunWith(RobolectricTestRunner::class)
class SendInAppFeedbackWorkerTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** A signed-in driver with a log line and a feedback kept 9 hours ago; the app's calls go to [baseUrl]. */
    private fun feedbackKept9HoursAgo(baseUrl: String) {
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putString("backend_base_url", baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        component.createLogHelper().log("session ended")
        val now = Calendar.getInstance().let { it.timeInMillis + it.timeZone.rawOffset + if (it.get(Calendar.DST_OFFSET) != 0) it.timeZone.dstSavings else 0 }
        prefs.setPendingFeedback(TemporaryInAppFeedback("like", "Great charge", now - 9 * 3600 * 1000L, "C1", "F1"))
    }

    /** Runs the worker as WorkManager would create it: through the application's worker factory. */
    private fun runWorker(): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val done = ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), app.workerFactory, done,
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } })
        val worker = app.workerFactory.createWorkerWithDefaultFallback(app, SendInAppFeedbackWorker::class.java.name, params)!!
        // Run off the main thread, while the test keeps turning the main looper.
        val result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { runBlocking { (worker as SendInAppFeedbackWorker).doWork() } }
        repeat(200) { if (!result.isDone) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        return result.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun storedFeedbackIsUploadedWithTheLogs() {
        feedbackKept9HoursAgo(backend.baseUrl)

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(String(backend.feedback.single()).contains("Great charge"))
        assertNull(component.preferencesHelperSecondProvider.get().getPendingFeedback().feedbackSentiment)
    }

    @Test
    fun feedbackWhoseSendFailsStaysForTheNextRun() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        feedbackKept9HoursAgo("http://127.0.0.1:$closedPort/")  // no server there: the send fails

        runWorker()

        assertEquals("like", component.preferencesHelperSecondProvider.get().getPendingFeedback().feedbackSentiment)
        assertTrue(backend.feedback.isEmpty())
    }
}
