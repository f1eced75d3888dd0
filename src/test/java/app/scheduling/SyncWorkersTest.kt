package app.scheduling

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.di3.AppComponent
import app.model.EncryptedLogsFromNfc
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.repositories.network.worker.SendEncryptedLogsWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 7: a sync worker, made by the app's worker factory, uploads what the database holds and clears it. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun encryptedLogsWorkerUploadsTheStoredLogsAndDeletesThem() = runBlocking {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val (access, refresh) = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(access, refresh)
        val dao = component.getDatabase().userSchedulersDao
        dao.insertSchedules(listOf(EncryptedLogsFromNfc(1, "CH-1", byteArrayOf(1, 2, 3))))

        val request = OneTimeWorkRequest.Builder(SendEncryptedLogsWorker::class.java).build()
        // WorkManager keeps one instance per process, but each test has a new application: start a fresh one for it.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        repeat(100) {
            if (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
            }
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()?.state)
        assertEquals("CH-1", backend.logs.single().asJsonObject["chargerId"].asString)
        assertEquals(emptyList<Any>(), dao.getAll())
    }
}
