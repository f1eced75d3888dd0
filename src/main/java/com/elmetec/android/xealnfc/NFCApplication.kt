/*
 * Application entry point that gives WorkManager the injected worker factory and runs each
 * injected initializer at startup, except in the ":phoenix" process.
 */
package com.elmetec.android.xealnfc

import android.app.ActivityManager
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.di3.BaseApplication
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import app.initializers.HostValidator

@HiltAndroidApp class NFCApplication : BaseApplication(), Configuration.Provider {

    @Inject lateinit var initializers: HostValidator

    @Inject lateinit var workerFactory: WorkerFactory

    /**
     * WorkManager reads this when it initializes on demand; workerFactory must be injected by
     * then, or the lateinit access throws.
     */
    override val workManagerConfiguration: Configuration get() {
        val builder = Configuration.Builder()
        builder.setWorkerFactory(workerFactory)
        builder.setMinimumLoggingLevel(3)
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        val myPid = android.os.Process.myPid()
        val activityManager = getSystemService("activity") as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        // Skip initialization when running inside the ":phoenix" restart process.
        if (runningAppProcesses != null) {
            runningAppProcesses.forEach {
                if (it.pid == myPid && it.processName.endsWith(":phoenix")) {
                    // forEach is inline, so this return leaves onCreate itself and skips every
                    // initializer below.
                    return
                }
            }
        }
        // Runs in list order, each receiving this application.
        initializers.initializers.forEach {
            it.initialize(this)
        }
    }
}
