package app.scheduling

import android.os.Looper
import android.util.Base64
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.di3.AppComponent
import app.logupload.LogFile
import app.model.AdminMoveChargerToLocationEntity
import app.model.AdminMultiLocationEntity
import app.model.EncryptedLogsFromNfc
import app.model.MemfaultChunkEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.repositories.network.worker.GetPowerConfigWorker
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserSchedulersWorker
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserTokenWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendEncryptedLogsWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendMemfaultDataWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendNewChargerNameWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendRenamedChargerNameWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwareFilesWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwaresWorker
import com.elmetec.android.xealnfc.repositories.network.worker.XealCoreSyncWorker
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Workers, made by the app's worker factory and run by WorkManager, against the backend stand-in and the database. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent
    private val db = component.getDatabase()

    @After
    fun stop() = backend.stop()

    private fun signIn(userType: Int = 0): BackendStandIn.User = runBlocking {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("user@example.com", "secret1", userType = userType)
        val (access, refresh) = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(access, refresh)
        component.getUserDao().updateUser(UserEntity(1, user.userId, user.email, "Ada", "Lee", "", false, userType, true))
        user
    }

    // WorkManager keeps one instance per process, but each test has a new application: start a fresh one for it.
    private val workManager by lazy {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.getInstance(app)
    }

    /** Runs [worker] once through WorkManager and returns its end state. */
    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State? {
        val request = OneTimeWorkRequest.Builder(worker).build()
        workManager.enqueue(request)
        repeat(100) {
            if (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        }
        return workManager.getWorkInfoById(request.id).get()?.state
    }

    @Test
    fun encryptedLogsWorkerUploadsTheStoredLogsAndDeletesThem() = runBlocking {
        signIn()
        db.userSchedulersDao.insertSchedules(listOf(EncryptedLogsFromNfc(1, "CH-1", byteArrayOf(1, 2, 3))))

        assertEquals(WorkInfo.State.SUCCEEDED, run(SendEncryptedLogsWorker::class.java))
        assertEquals("CH-1", backend.logs.single().asJsonObject["chargerId"].asString)
        assertEquals(emptyList<Any>(), db.userSchedulersDao.getAll())
    }

    @Test
    fun aSignedOutUsersWorkFailsWithoutUploading() = runBlocking {
        db.userSchedulersDao.insertSchedules(listOf(EncryptedLogsFromNfc(1, "CH-1", byteArrayOf(1, 2, 3))))

        assertEquals(WorkInfo.State.FAILED, run(SendEncryptedLogsWorker::class.java))
        assertTrue(backend.logs.isEmpty())
    }

    @Test
    fun aMovedChargerGetsTheLocationTheTokenAndTheScheduleTheBackendReturns() = runBlocking {
        val admin = signIn(userType = 2)
        backend.locations["loc-2"] = JsonObject().apply { addProperty("locationId", "loc-2"); addProperty("name", "Depot") }
        backend.addCharger("CH-1", "Bay 1", locationId = "loc-1")
        backend.schedules["CH-1"] = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        listOf(GetPowerConfigWorker::class.java, HardwareUserTokenWorker::class.java, HardwareUserSchedulersWorker::class.java).forEach {
            assertEquals(it.simpleName, WorkInfo.State.SUCCEEDED, run(it))
        }
        db.adminMoveChargerDao.saveCharger(AdminMoveChargerToLocationEntity("CH-1", "Bay 1", 1L, false, false, "loc-2"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(SendNewChargerNameWorker::class.java))
        assertEquals("loc-2", backend.chargers["CH-1"]!!["locationId"].asString)
        assertArrayEquals(backend.schedules["CH-1"], db.userScheduleDao.getSchedulesForUser(admin.userId).maxBy { it.id }.schedule)
        assertArrayEquals(Base64.decode(backend.chargerToken(admin.userId, "CH-1"), Base64.DEFAULT),
            component.getPubKeyDao().findByChargerAndUser("CH-1", admin.userId)!!.payload)
    }

    @Test
    fun aRenamedChargerIsSentOnce() = runBlocking {
        val admin = signIn(userType = 2)
        backend.addCharger("CH-1", "Bay 1", locationId = "loc-1")
        db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity(admin.userId, "loc-1", "Depot", "", true, false)))
        db.adminMoveChargerDao.saveCharger(AdminMoveChargerToLocationEntity("CH-1", "Bay 9", 1L, false, true, "loc-1"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(SendRenamedChargerNameWorker::class.java))
        assertEquals("Bay 9", backend.chargers["CH-1"]!!["name"].asString)
        assertEquals(emptyList<Any>(), withContext(Dispatchers.IO) { db.adminMoveChargerDao.getNewChargers("loc-1") })
    }

    @Test
    fun firmwareSyncKeepsEachPendingArtifactsVersionAndProtocolAndDownloadsItsFile() = runBlocking {
        signIn(userType = 2)
        backend.pendingFirmware["CH-1"] = "art-1"; backend.firmwareFiles["art-1"] = byteArrayOf(4, 5, 6); backend.artifactVersions["art-1"] = "2.1.0" to 4

        listOf(SyncFirmwaresWorker::class.java, SyncFirmwareFilesWorker::class.java).forEach { assertEquals(it.simpleName, WorkInfo.State.SUCCEEDED, run(it)) }
        val artifact = db.chargerDataDao2.deleteUserTokens(db.pendingFirmwareArtifactsDao.deleteByChargerId("CH-1")!!.artifactId)
        assertEquals("2.1.0" to 4, artifact.version to artifact.otaProtocol)
        assertArrayEquals(byteArrayOf(4, 5, 6), File(artifact.fileName!!).readBytes())
    }

    @Test
    fun memfaultWorkerSendsTheStoredChunksAndDeletesThem() = runBlocking {
        signIn(userType = 2)
        db.memfaultChunkDao.insertChunks(listOf(MemfaultChunkEntity(0, "dev-1", byteArrayOf(7, 8))))

        assertEquals(WorkInfo.State.SUCCEEDED, run(SendMemfaultDataWorker::class.java))
        assertArrayEquals(byteArrayOf(7, 8), component.memfaultCloudProvider.get().uploadedChunks("dev-1").single())
        assertEquals(emptyList<String>(), withContext(Dispatchers.IO) { db.memfaultChunkDao.getDeviceIds() })
    }

    @Test
    fun coreSyncWorkerUploadsTheStoredLogFileAndDropsIt() = runBlocking {
        val user = signIn()
        val log = File(app.filesDir, "CH-1_1.tar.gz").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val dao = component.setUpXealCore().database.value.dao
        dao.insert(LogFile(log.path, "CH-1", 0, user.userId))

        assertEquals(WorkInfo.State.SUCCEEDED, run(XealCoreSyncWorker::class.java))
        assertArrayEquals(byteArrayOf(1, 2, 3), File(app.filesDir, "uploads/ravenLogs/${user.userId}/CH-1_1.tar.gz.tar.gz").readBytes())
        assertEquals(emptyList<LogFile>(), dao.getAll())
        assertTrue(!log.exists())
    }
}
