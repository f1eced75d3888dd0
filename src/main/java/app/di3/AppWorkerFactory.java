package app.di3;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Worker factory made by the application component: each worker class name maps to a creator that
 * passes the worker its dependencies. A name without a creator returns null, so WorkManager
 * builds that worker with its own default constructor.
 */
public final class AppWorkerFactory extends WorkerFactory {
    public interface WorkerCreator {
        ListenableWorker create(Context context, WorkerParameters params);
    }

    public final Map<String, WorkerCreator> creators = new HashMap<>();

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        WorkerCreator creator = creators.get(workerClassName);
        return creator == null ? null : creator.create(appContext, workerParameters);
    }
}
