/*
 * Drives the NorviRia screen. On creation it starts collectors for scenario results and NFC state,
 * then runs a NorviRiaScenario whose debug flag comes from scenarioRunner. ScenarioResultCollector
 * writes mutableState and NfcCancelCollector fires cancelEvent, while the click handlers fire
 * dismissEvent and screenshotEvent for the screen to act on. sendEvseInfoToServer turns
 * serviceInfo and five user inputs into a stored row, and shareScreenshot saves a bitmap to the
 * image media store and opens a share chooser for it.
 */
package app.norviria

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.admin.usecase.DeletePowerConfigUseCase as ScenarioRepository
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminEvseInfoDao
import app.events.SingleEventLiveData
import app.model.AdminEvseInfoEntity
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import app.scheduling.WorkScheduler
import com.google.gson.Gson
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.scenario.NorviRiaScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LogHelper
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.time.LocalDate
import java.time.ZoneOffset
import ui.base.BaseViewModel

class NorviRiaViewModel(
    private val scenarioExecutor: ScenarioExecutor,
    internal val scenarioRepository: ScenarioRepository,
    private val reportRepository: AdminEvseInfoDao,
    private val busyIndicator: WorkScheduler,
    internal val dispatchers: AppCoroutineDispatchers,
    val failureToErrorDetails: GetScenarioFailureUserErrorUseCase,
    internal val infoProvider: ChargerUseCase,
    private val scenarioRunner: GetAdminNfcActionsEnabledUseCase,
    internal val logger: LogHelper,
    private val eventsRepository: ExecutorEventBus,
) : BaseViewModel() {
    /**
     * Internal so ScenarioResultCollector can replace it; the screen reads it through uiState,
     * which exposes it without a setter.
     */
    internal val mutableState = MutableStateFlow(NorviRiaUiState())
    val uiState: StateFlow<NorviRiaUiState> = mutableState
    val cancelEvent = SingleEventLiveData<Unit>()
    val dismissEvent = SingleEventLiveData<Unit>()
    /** Asks the screen to capture the report and share it. */
    val screenshotEvent = SingleEventLiveData<Unit>()

    fun onDoneClicked() {
        dismissEvent.value = Unit
    }

    fun onTakeScreenshotClicked() {
        screenshotEvent.value = Unit
    }
    
    /**
     * Never set inside this class; while it is null, sendEvseInfoToServer returns without saving
     * anything.
     */
    var serviceInfo: ServiceInfo? = null
    
    init {
        logger.setTag("[NorviRiaViewModel]")
        
        viewModelScope.launch {
            scenarioExecutor.result.collect(ScenarioResultCollector(this@NorviRiaViewModel))
        }
        
        viewModelScope.launch {
            eventsRepository.nfcState.collect(NfcCancelCollector(this@NorviRiaViewModel))
        }
        
        viewModelScope.launch {
            val result = scenarioRunner.executeAsCoroutine(Unit, true)
            
            // Any non-Boolean result, including null, counts as false, so the scenario then runs
            // without debug.
            val isDebug = result is Boolean && result
            
            val scenario = NorviRiaScenario(isDebug)
            scenarioExecutor.execute(scenario, true)
        }
    }
    
    /**
     * The inputs go into the entity by constructor position, not in their own order: input2 is the
     * third argument and input1 the seventh. The row is inserted before work is enqueued, so a
     * throwing insert stops the enqueue.
     */
    suspend fun sendEvseInfoToServer(
        input1: String,
        input2: String,
        input3: String,
        input4: String,
        input5: String,
    ) {
        serviceInfo?.let {
            LogHelper.debugFormatted(logger, "Saving quick report info")
            
            val gateway = Gson().toJson(it.evseInfo)
            // A missing partner firmware is stored as the empty object "{}" rather than as Gson's
            // "null" output.
            val property =
                if (serviceInfo?.partnerFirmware == null) "{}" else Gson().toJson(serviceInfo?.partnerFirmware)
            
            
            // The first argument is the charger id's hash code. The firmware date becomes epoch
            // seconds at UTC midnight: 2020-01-01 gives 1577836800000 ms, divided by 1000 to
            // 1577836800. An impossible date such as month 13 makes LocalDate.of throw. The save
            // time is also stored in seconds.
            val evseInfo =
                AdminEvseInfoEntity(
                    it.chargerId.hashCode(),
                    it.chargerId,
                    input2,
                    it.connected.toString(),
                    it.evseResponds.toString(),
                    it.currentTimeStamp,
                    input1,
                    input3,
                    (LocalDate.of(it.fmwYear, it.fmwMonth, it.fmwDay).atStartOfDay(ZoneOffset.UTC)
                        .toInstant().toEpochMilli()) / 1000,
                    input4,
                    input5,
                    it.lastChargeStamp,
                    gateway.toString(),
                    (System.currentTimeMillis()) / 1000,
                
                    "", false, property.toString()
                )
            
            reportRepository.insertEvseInfo(evseInfo)
            busyIndicator.enqueueEvseInfoWork()
        }
    }
    
    /**
     * Each call reads the clock twice; DATE_ADDED is stored in seconds and DATE_TAKEN in
     * milliseconds, as MediaStore expects for those columns.
     */
    private fun imageContentValues() = ContentValues().apply {
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
    }
    
    /**
     * Both branches leave uri pointing at the new media store entry, or null if the insert
     * returned null, and only a non-null uri is shared. Any exception is logged and ends the
     * method.
     */
    fun shareScreenshot(bitmap: Bitmap, context: FragmentActivity) {
        try {
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageContentValues().apply {
                    // On Android 10 and up the entry is created pending, which hides it from other
                    // apps until the bytes are written and the update below clears IS_PENDING.
                    put(MediaStore.Images.Media.IS_PENDING, true)
                }.also { contentValue ->
                    uri = context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValue
                    )
                    uri?.let {
                        writeBitmapToStream(
                            bitmap,
                            context.contentResolver.openOutputStream(it)
                        )
                    
                        contentValue.apply {
                            put(MediaStore.Images.Media.IS_PENDING, false)
                        }
                        context.contentResolver.update(it, contentValue, null, null)
                    }
                }
            } else {
                // Before Android 10 the JPEG goes straight to a file in the external storage root,
                // named by the current millisecond time, and is then registered with MediaStore
                // through its DATA path.
                val imgFile = File(Environment.getExternalStorageDirectory().toString() + "/")
                if (!imgFile.exists()) {
                    imgFile.mkdirs()
                }
                val timStamp = System.currentTimeMillis().toString()
                val imagePath = File(imgFile, "$timStamp.jpeg")
                val stream = FileOutputStream(imagePath)
            
                writeBitmapToStream(bitmap, stream)
            
                val contentValue = imageContentValues().also {
                    it.put(MediaStore.Images.Media.DATA, imagePath.absolutePath)
                }
                uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValue
                )
            }
        
            uri?.let {
                // ACTION_SEND carries the content uri as EXTRA_STREAM; the chooser has no title
                // and lets the user pick the target app.
                Intent().also {
                    it.action = Intent.ACTION_SEND
                    it.putExtra(Intent.EXTRA_STREAM, uri)
                    it.type = "image/jpeg"
                }.run {
                    context.startActivity(Intent.createChooser(this, null))
                }
            
            }
        
        } catch (e: Exception) {
            val error = "Error capturing screen shot ".plus(e.message)
            LogHelper.errorFormatted(logger, error)
        }
    }
    
    /**
     * A null stream, which openOutputStream may return, is skipped. The stream is closed in
     * finally even when compress throws, and that error is not passed on.
     */
    private fun writeBitmapToStream(bitmap: Bitmap, stream: OutputStream?) {
        stream?.let {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                LogHelper.debugFormatted(logger, "SaveImageToStream")
            } catch (e: Exception) {
            } finally {
                it.close()
            }
        }
    }

}
