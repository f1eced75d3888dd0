package app.scheduling

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * WorkManager's factory for the app's workers: each worker class name maps to a function that
 * builds it with its dependencies (filled in by the app's component). A class it does not know
 * returns null, so WorkManager falls back to its default reflective construction.
 */
class AppWorkerFactory(
    private val creators: Map<String, (Context, WorkerParameters) -> ListenableWorker>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = creators[workerClassName]?.invoke(appContext, workerParameters)
}
